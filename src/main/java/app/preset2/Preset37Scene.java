/*
 * Builds a layered scene under one ClearLayer with a mask: a 100-band spectrum effect, three
 * bubble emitters, one emitter of rising lantern sprites and three bundled images shown as
 * album-art layers. Children are added to the ClearLayer in that order. The bubble emitters and
 * the image layers read the same aspect bucket, and the bubble x ratios equal the outer image x
 * positions, so each bubble stream shares its x with one image. The finished ClearLayer is wrapped
 * in a ParticleLayer whose modifier is the same Spectrum instance the effect layer uses.
 */
package app.preset2;

import android.graphics.PointF;

import app.draw.stroke.decor.Spectrum;
import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.EffectLayer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import particle.Keyframe;
import particle.Particle;
import particle.ParticleSystem;
import particle.ParticleView;
import particle.RandomSpawner;
import app.util.StringUtils2;
import app.math.Vector2;
import app.preset.PresetBuilder;
import app.render.postfx.GlRenderContext;
import app.render.postfx.Texture;

import com.kwai.avee.facemagic.AveePreset;

import java.util.Locale;
import java.util.Random;

public class Preset37Scene extends PresetBuilder {
    /**
     * Bubble factory for one column: index (0 to 2) chooses the column and the texture, and level
     * is the aspect bucket, which chooses between two layouts.
     */
    private static class BubbleEmitter implements ParticleSystem {
        public int index;
        public int level;
        public Random random;

        public BubbleEmitter(int index, int level) {
            this.index = index;
            this.level = level;
            this.random = new Random();
        }

        /**
         * Returns the spawn y as a fraction of surface height: about 0.806 when level is above 1,
         * and 0.880 otherwise.
         */
        public final float getSizeScale() {
            if (this.level > 1) {
                return 0.8055556f;
            }
            return 0.8796875f;
        }

        /**
         * Returns the column x as a fraction of width on a 1440-wide reference. Index 0 and index
         * 2 are the outer columns, and any other index is the centre. For level 2 and index 0,
         * 274/1440 is about 0.1903, the same value as the first image x in build.
         */
        public final float getXRatio() {
            if (this.level > 1) {
                if (this.index == 0) {
                    return 274.0f / 1440.0f;
                }
                if (this.index == 2) {
                    return 1150.0f / 1440.0f;
                }
                return 0.5f;
            } else if (this.index == 0) {
                return 232.0f / 1440.0f;
            } else {
                if (this.index == 2) {
                    return 1208.0f / 1440.0f;
                }
                return 0.5f;
            }
        }

        /**
         * Index 1 uses the heart-1 texture slot; indices 0 and 2 share the heart slot.
         */
        public final Texture pickLayer(GlRenderContext glRenderContext) {
            return this.index != 1 ? glRenderContext.resources.getParticleHeartSlot() : glRenderContext.resources.getParticleHeart1Slot();
        }

        @Override
        public ParticleView createParticle() {
            return new Particle();
        }

        @Override
        public boolean updateParticle(GlRenderContext glRenderContext, ParticleView view, PointF scratchA, PointF scratchB) {
            Particle particle = (Particle) view;
            Texture layer = this.pickLayer(glRenderContext);
            Keyframe[] keyframes = new Keyframe[1];
            float w = glRenderContext.getWidth();
            float h = glRenderContext.getHeight();
            keyframes[0] = new Keyframe();
            keyframes[0].time = 0.f;
            keyframes[0].frame = -1;
            // nextInt(3) + 1 gives a whole size of 1, 2 or 3.
            keyframes[0].width = keyframes[0].height = this.random.nextInt(3) + 1;
            particle.drift = new Vector2(w * getXRatio(), h * getSizeScale());
            // Horizontal speed spans plus or minus 0.075 of the width (0.05 times 1.5). Vertical
            // speed is a fixed negative value, and the acceleration on the next line adds 0 to 9
            // in positive y.
            particle.velocity = new Vector2((this.random.nextFloat() * 0.1f - 0.05f) * w * 1.5f, -76.032005f);
            particle.acceleration = new Vector2(0.f, (float) this.random.nextInt(10));
            particle.timestamp = StringUtils2.now();
            particle.looping = false;
            particle.width = 0.f;
            particle.elapsed = 0;
            // Lifetime falls between 1 and 4.
            particle.lifetime = (this.random.nextFloat() * 3.0f) + 1.0f;
            particle.size = this.random.nextFloat();
            particle.texture = layer;
            particle.keyframes = keyframes;
            particle.loopEnabled = false;
            particle.setActive(true);
            return true;
        }
    }

    private static class SparkEmitter implements ParticleSystem {
        public Random random = new Random();

        public SparkEmitter() {
        }

        @Override
        public ParticleView createParticle() {
            return new Particle();
        }

        @Override
        public boolean updateParticle(GlRenderContext glRenderContext, ParticleView view, PointF scratchA, PointF scratchB) {
            Particle particle = (Particle) view;
            Texture texture;
            // Four equally likely lantern slots; a draw of 0 falls to the default branch.
            switch (this.random.nextInt(4)) {
                case 1:
                    texture = glRenderContext.resources.getParticleLantern2Slot();
                    break;
                case 2:
                    texture = glRenderContext.resources.getParticleLantern3Slot();
                    break;
                case 3:
                    texture = glRenderContext.resources.getParticleLantern4Slot();
                    break;
                default:
                    texture = glRenderContext.resources.getParticleLantern1Slot();
                    break;
            }
            Keyframe[] keyframes = new Keyframe[1];
            keyframes[0] = new Keyframe();
            keyframes[0].frame = -1;
            // The size is 3 to 6. It also sets the start y, which is the surface height plus this
            // size.
            keyframes[0].height = keyframes[0].width = this.random.nextInt(4) + 3;
            particle.setWobble(14.f, 1, 0, 0);
            particle.drift = new Vector2(glRenderContext.getWidth() * this.random.nextFloat(), glRenderContext.getHeight() + keyframes[0].height);
            // Vertical speed is negative, with a magnitude between 0.09 and 0.24 of the height
            // (0.3 to 0.8, times 0.3).
            particle.velocity = new Vector2(0.f, -((this.random.nextFloat() * 0.5f + 0.3f) * glRenderContext.getHeight() * 0.3f));
            particle.timestamp = StringUtils2.now();
            particle.looping = false;
            particle.width = 0.f;
            particle.elapsed = 0.f;
            particle.progress = 0.f;
            particle.lifetime = 6.f;
            particle.size = 3.1415927f;
            particle.texture = texture;
            particle.keyframes = keyframes;
            particle.loopEnabled = false;
            particle.setActive(true);
            return false;
        }
    }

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
        // Three bubble emitters, one per column, each with a count of 1000 and an interval of
        // 0.01, against the lantern emitter's 200 and 0.8.
        ParticleEmitter[] particleEmitterArr = new ParticleEmitter[3];
        for (int i = 0; i < 3; i++) {
            particleEmitterArr[i] = new ParticleEmitter();
            particleEmitterArr[i].setPosition(0.f, 0.5f);
            particleEmitterArr[i].setScale(3.f);
            particleEmitterArr[i].setCount(1000);
            particleEmitterArr[i].setInterval(0.01f);
            particleEmitterArr[i].setPathSampler(new RandomSpawner());
            particleEmitterArr[i].setBlendMode(4);
            particleEmitterArr[i].setFactory(new BubbleEmitter(i, getAspectBucket()));
            clearLayer.addLayer(particleEmitterArr[i]);
        }
        String[] strArr = new String[3];
        for (int i2 = 0; i2 < 3; i2++) {
            // Produces pic0.png to pic2.png. Each is registered under the preset_37 folder of the
            // asset root and reused as the art path of the image layer with the same index.
            strArr[i2] = String.format(Locale.CHINA, "pic%d.png", new Object[]{Integer.valueOf(i2)});
            preset.addImage(new AveePreset.ImageAsset(strArr[i2], preset.getAssetRoot() + "preset_37/" + strArr[i2]));
        }
        // Image x positions for a bucket above 1 and for other buckets; the outer values equal
        // 274/1440 and 1150/1440, or 232/1440 and 1208/1440, matching getXRatio.
        float[] fArr = {0.19027779f, 0.5f, 0.7986111f};
        float[] fArr2 = {0.16111112f, 0.5f, 0.8388889f};
        ParticleEmitter particleEmitter = new ParticleEmitter();
        particleEmitter.setPosition(0.f, 0.5f);
        particleEmitter.setScale(3.f);
        particleEmitter.setCount(200);
        particleEmitter.setInterval(0.8f);
        particleEmitter.setPathSampler(new RandomSpawner());
        particleEmitter.setBlendMode(4);
        particleEmitter.setFactory(new SparkEmitter());
        clearLayer.addLayer(particleEmitter);
        AlbumArtLayer[] albumArtLayerArr = new AlbumArtLayer[3];
        for (int i3 = 0; i3 < 3; i3++) {
            // Scale and bottom offset depend on the bucket: for bucket 2 and i = 1 the image sits
            // at (0.5, 1 - 0.0972 = 0.9028) with a scale of 0.194.
            float f2 = getAspectBucket() > 1 ? 0.19444445f : 0.21388888f;
            float f3 = getAspectBucket() > 1 ? fArr[i3] : fArr2[i3];
            float f4 = getAspectBucket() > 1 ? 0.097222224f : 0.06015625f;
            AlbumArtLayer albumArtLayer = new AlbumArtLayer();
            albumArtLayerArr[i3] = albumArtLayer;
            albumArtLayer.setBlurBackground(false);
            albumArtLayerArr[i3].setFlip(false, false);
            albumArtLayerArr[i3].setMirror(true, true);
            albumArtLayerArr[i3].setArtPath(strArr[i3]);
            albumArtLayerArr[i3].setBlendMode(4);
            albumArtLayerArr[i3].setAnchor(0.5f, 0.5f);
            albumArtLayerArr[i3].setPosition(f3, 1.f - f4);
            albumArtLayerArr[i3].setScale(f2, f2);
            clearLayer.addLayer(albumArtLayerArr[i3]);
        }
        ParticleLayer particleLayer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_37.value(), clearLayer);
        particleLayer.setModifier(spectrum);
        return particleLayer;
    }
}
