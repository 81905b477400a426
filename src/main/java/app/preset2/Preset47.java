/*
 * Builds a preset layer tree with a 100-band spectrum, a particle emitter and five album-art tiles
 * placed by aspect bucket. The emitter's SpriteBurst factory loads up to two sprite files from the
 * preset_47 folder into textures once. It then picks one of them, or the shared blur texture, for
 * each particle. That pick is kept in a field and also decides the particle's color and scale, so
 * chooseSprite has to run before updateParticle's switch reads it. Tiles take their art keys from
 * images registered with the preset, each with its own frame count for animation.
 */
package app.preset2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.kwai.avee.facemagic.AveePreset;

import app.draw.stroke.decor.Spectrum;
import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.EffectLayer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import app.preset.PresetBuilder;
import app.render.postfx.GlRenderContext;
import app.render.postfx.GlTexture;
import app.render.postfx.Texture;
import app.util.StringUtils2;
import app.math.Vector2;
import particle.Keyframe;
import particle.Particle;
import particle.ParticleSystem;
import particle.ParticleView;
import particle.RandomSpawner;

import java.io.File;
import java.util.Locale;
import java.util.Random;

public class Preset47 extends PresetBuilder {
    @Override
    public ParticleLayer build() {
        ClearLayer clearLayer = new ClearLayer();

        addMaskLayer(clearLayer);

        EffectLayer effectLayer = new EffectLayer();
        Spectrum spectrum = new Spectrum();
        spectrum.setMode(2);
        spectrum.setBandCount(100);
        effectLayer.setEffect(spectrum);
        clearLayer.addLayer(effectLayer);

        ParticleEmitter emitter = new ParticleEmitter();
        emitter.setPosition(0.5f, 0.5f);
        emitter.setScale(3);
        emitter.setCount(5000);
        emitter.setInterval(0.03F);
        emitter.setPathSampler(new RandomSpawner());
        emitter.setBurstCount(4);
        // load skips any path that is empty or whose file does not exist, so either sprite may be
        // absent.
        String firstPath = preset.getAssetRoot() + "preset_47/particle0.png";
        String secondPath = preset.getAssetRoot() + "preset_47/particle1.png";
        SpriteBurst spriteBurst = new SpriteBurst();
        spriteBurst.load(firstPath, secondPath);
        emitter.setFactory(spriteBurst);
        clearLayer.addLayer(emitter);

        String[] res = new String[5];
        // The loop stops one short of the array, filling keys 0.png to 3.png; index 4 is set
        // separately below.
        for (int i = 0; i < res.length - 1; i++) {
            res[i] = String.format(Locale.CHINA, "%d.png", i);
            preset.addImage(new AveePreset.ImageAsset(res[i], preset.getAssetRoot() + "preset_47/" + res[i]));
        }
        // The fifth layer reuses the image of the fourth one
        res[4] = String.format(Locale.CHINA, "%d.png", 4);
        // The key stays 4.png, so the fifth tile looks up its own registered entry.
        preset.addImage(new AveePreset.ImageAsset(res[4], preset.getAssetRoot() + "preset_47/" + res[3]));

        // Both crop-size arrays, and both x arrays, hold the same values, so only y differs
        // between buckets.
        float[] cropSize_1 = new float[]{0.2638889f, 0.2638889f, 0.39583334f, 0.2638889f, 0.2638889f};
        float[] cropSize_2 = new float[]{0.2638889f, 0.2638889f, 0.39583334f, 0.2638889f, 0.2638889f};

        float[] x1 = new float[]{0.1625f, 0.8375f, 0.5f, 0.1625f, 0.8375f};
        float[] x2 = new float[]{0.1625f, 0.8375f, 0.5f, 0.1625f, 0.8375f};
        float[] y1 = new float[]{0.15277778f, 0.15277778f, 0.21875f, 0.15277778f, 0.15277778f};
        float[] y2 = new float[]{0.07421875f, 0.07421875f, 0.119140625f, 0.07421875f, 0.07421875f};

        int[] frameCount = new int[]{3, 3, 8, 10, 10};

        AlbumArtLayer[] layers = new AlbumArtLayer[res.length];
        for (int i = 0; i < layers.length; i++) {
            // A bucket above 1 reads the first arrays. Example for tile 2: bucket 2 gives scale
            // 0.39583334, x 0.5 and y 0.21875, placed at 1 - y = 0.78125; bucket 1 gives y
            // 0.119140625, placed at 0.880859375.
            float scale = getAspectBucket() > 1 ? cropSize_1[i] : cropSize_2[i];
            float x = getAspectBucket() > 1 ? x1[i] : x2[i];
            float y = getAspectBucket() > 1 ? y1[i] : y2[i];
            layers[i] = new AlbumArtLayer();
            layers[i].setBlurBackground(false);
            layers[i].setFlip(false, false);
            layers[i].setMirror(true, true);
            layers[i].setArtPath(res[i]);
            layers[i].setFrameCount(4);
            layers[i].setPivot(0.5f, 0.5f);
            layers[i].setPosition(x, 1 - y);
            layers[i].setScale(scale, scale);
            // The third argument comes from frameCount per tile (3, 3, 8, 10, 10), apart from the
            // fixed setFrameCount(4) above.
            layers[i].setAnimation(0.007f, 1, frameCount[i], 20);
            clearLayer.addLayer(layers[i]);
        }

        ParticleLayer particleLayer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_47.value(), clearLayer);

        particleLayer.setModifier(spectrum);
        return particleLayer;
    }

    /**
     * Holds the decoded sprites, and spriteIndex carries chooseSprite's pick into updateParticle.
     */
    private static class SpriteBurst implements ParticleSystem {
        public Random random;
        public int spriteIndex;
        public String firstPath;
        public String secondPath;
        public Texture[] sprites;
        public static int[] palette = new int[]{
                0xffffde86,
                0xffc29b33,
                0xffffffff,
        };


        public SpriteBurst() {
            random = new Random();
        }

        /**
         * First counts the files that exist so the array can be sized count + 2, then decodes them
         * in order into the leading slots; the trailing slots stay null. If only the second file
         * exists it lands in slot 0. Example: both present gives four slots, two of them filled.
         */
        public SpriteBurst load(String first, String second) {
            this.firstPath = first;
            this.secondPath = second;
            int count = 0;
            if (!TextUtils.isEmpty(first)) {
                File file = new File(first);
                if (file.exists()) {
                    count++;
                }
            }
            if (!TextUtils.isEmpty(second)) {
                File file = new File(second);
                if (file.exists()) {
                    count++;
                }
            }

            sprites = new Texture[count + 2];

            int index = 0;

            if (!TextUtils.isEmpty(first)) {
                File file = new File(first);
                if (file.exists()) {
                    sprites[index++] = decodeSprite(first);
                }
            }
            if (!TextUtils.isEmpty(second)) {
                File file = new File(second);
                if (file.exists()) {
                    sprites[index++] = decodeSprite(second);
                }
            }

            return this;
        }

        /**
         * BitmapFactory.decodeFile returns null when the file can't be decoded; the texture uses
         * linear filtering and clamps at the edges.
         */
        public final Texture decodeSprite(String path) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            GlTexture texture = new GlTexture(bitmap, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, false);
            return new Texture(texture);
        }

        @Override
        public ParticleView createParticle() {
            return new Particle();
        }

        /**
         * Draws from 0 to sprites.length + 1. With both files (length 4) the values run 0 to 5: 1
         * picks slot 0, 2 picks slot 1, and 0, 3, 4 and 5 use the blur texture. With one file
         * (length 3), a 2 finds a null slot, falls back to the blur texture and resets spriteIndex
         * to 0, so the caller treats it as a plain particle.
         */
        public final Texture chooseSprite(GlRenderContext ctx) {
            spriteIndex = random.nextInt(sprites.length + 2);
            switch (spriteIndex) {
                case 1:
                case 2:
                    if (sprites[spriteIndex - 1] != null) {
                        return sprites[spriteIndex - 1];
                    }
                    spriteIndex = 0;
                    return ctx.resources.getParticleBlur0Slot();
                default:
                    return ctx.resources.getParticleBlur0Slot();
            }
        }

        @Override
        public boolean updateParticle(GlRenderContext glRenderContext, ParticleView particle, PointF worldSize, PointF preview) {
            Particle p = (Particle) particle;
            Texture tex = chooseSprite(glRenderContext);
            int frames = 10;
            Keyframe[] keyframes = new Keyframe[frames];
            int scale = 5 + random.nextInt(5);
            int mirror = -1;
            int color = 0xffffffff;

            // Sprite picks keep white and a scale of 5 to 9; the blur texture gets one of the
            // three palette colors and scale 1, since nextInt(1) returns 0.
            switch (spriteIndex) {
                case 1:
                case 2:
                    break;
                default:
                    color = palette[random.nextInt(3)];
                    scale = 1 + random.nextInt(1);
                    break;
            }

            // nextInt(1) returns 0, so mirror stays -1.
            int flip = random.nextInt(1);
            if (flip != 0) {
                mirror = flip;
            }
            // Times run 0 to 3.6 in steps of 0.4, size is (1 - 0.2 i) times scale (0 at i 5), and
            // the angle steps by pi/6 times mirror.
            for (int i = 0; i < frames; i++) {
                keyframes[i] = new Keyframe();
                keyframes[i].time = i * 0.4F;
                keyframes[i].frame = color;
                keyframes[i].width = keyframes[i].height = (1 - 0.2F * i) * scale;
                keyframes[i].scale = (float) (Math.PI / 6 * i) * mirror;
            }
            // Starts at a random x across the render width with y 0; the y velocity is up to half
            // the render height.
            Vector2 location = new Vector2(glRenderContext.getWidth() * random.nextFloat(), 0);
            p.drift = location;
            Vector2 velocity = new Vector2(0, random.nextFloat() * 0.5f * glRenderContext.getHeight());
            p.velocity = velocity;
            p.timestamp = StringUtils2.now();
            p.looping = false;
            p.width = 0;
            p.elapsed = 0;
            p.progress = 0;
            p.lifetime = 4;
            p.size = random.nextFloat() + (float) Math.PI;
            p.texture = tex;
            p.keyframes = keyframes;
            p.loopEnabled = false;
            p.setActive(true);
            return false;
        }
    }
}
