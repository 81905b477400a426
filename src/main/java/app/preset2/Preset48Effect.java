/*
 * Builds preset 48: a 100-band Spectrum, a sparkle emitter and three stacked album-art layers
 * loaded from preset_48 assets. The Spectrum goes into an EffectLayer and is also the modifier of
 * the returned ParticleLayer. Each cover layer's size and vertical position depend on whether
 * getAspectBucket() is above 1. SparkleSpawner resets each particle it is handed, giving it a
 * random color, a random velocity and a start point at half the width and heightScale of the
 * height.
 */
package app.preset2;

import android.graphics.PointF;

import app.draw.stroke.decor.Spectrum;
import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.EffectLayer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import app.preset.PresetBuilder;
import app.render.postfx.GlRenderContext;
import app.render.postfx.Texture;
import app.util.StringUtils2;
import app.math.Vector2;

import com.kwai.avee.facemagic.AveePreset;

import java.util.Locale;
import java.util.Random;

import particle.Keyframe;
import particle.Particle;
import particle.ParticleSystem;
import particle.ParticleView;
import particle.RandomSpawner;

public class Preset48Effect extends PresetBuilder {

    @Override
    public ParticleLayer build() {
        ClearLayer clearLayer = new ClearLayer();

        addMaskLayer(clearLayer);

        EffectLayer eqLayer = new EffectLayer();
        final Spectrum spectrum = new Spectrum();
        spectrum.setMode(2);
        spectrum.setBandCount(100);
        eqLayer.setEffect(spectrum);
        clearLayer.addLayer(eqLayer);

        ParticleEmitter emitter = new ParticleEmitter();
        emitter.setPosition(0.5f, 0.5f);
        emitter.setScale(3.0f);
        emitter.setCount(6000);
        emitter.setInterval(0.005f);
        emitter.setPathSampler(new RandomSpawner());
        emitter.setTimeScale(4);
        // 0.8109375 equals 1 minus the landscapeTop value 0.1890625.
        emitter.setFactory(new SparkleSpawner(0.8109375f));
        clearLayer.addLayer(emitter);

        String[] textureNames = new String[3];
        int[] txtureDots = new int[]{10,8,6};
        // Per-layer sizes for the three covers. For example, with the bucket above 1, layer 0 gets
        // w = 0.7122223 * 0.9 ≈ 0.641 and y = 1 - 0.2688889 = 0.7311111; otherwise w = 0.7122223
        // and y = 0.8109375.
        float[] slen = new float[]{0.7122223f,0.35999998f,0.17777778f};
        float[] landscapeTop = new float[]{0.1890625f,0.1890625f,0.1890625f};
        float[] portraitTop = new float[]{0.2688889f,0.2688889f,0.2688889f};

        final AlbumArtLayer[] coverLayers = new AlbumArtLayer[3];
        for (int i=0;i<3;i++){
            float w = slen[i];
            if(getAspectBucket()>1){
                w = w * 0.9f;
            }
            float x = getAspectBucket()>1 ? portraitTop[i] : landscapeTop[i];

            // Yields preset_0.png, preset_1.png and preset_2.png. Each name is both the asset key
            // and the file name under preset_48/.
            textureNames[i] = String.format(Locale.CHINA,"preset_%d.png",i);

            final AveePreset.ImageAsset texture = new AveePreset.ImageAsset(textureNames[i], preset.getAssetRoot() + "preset_48/" + textureNames[i]);
            preset.addImage(texture);
            coverLayers[i] = new AlbumArtLayer();
            coverLayers[i].setBlurBackground(false);
            coverLayers[i].setMirror(false, false);
            coverLayers[i].setFlip(true, true);
            coverLayers[i].setArtPath(textureNames[i]);
            coverLayers[i].setBlendMode(4);
            coverLayers[i].setAnchor(0.5f, 0.5f);
            coverLayers[i].setPosition(0.5f, 1f - x);
            coverLayers[i].setSize(w, w);
            // Only the third argument varies per layer, taken from txtureDots as 10, 8 and 6.
            coverLayers[i].setAnimation(0.008f, 1.0f, txtureDots[i], 20);
            clearLayer.addLayer(coverLayers[i]);
        }

        final ParticleLayer particleLayer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_48.value(), clearLayer);
        particleLayer.setModifier(spectrum);

        return particleLayer;
    }

    /**
     * Particle factory for the emitter above; heightScale sets the start height as a fraction of
     * the context height.
     */
    private static class SparkleSpawner implements ParticleSystem {

        /**
         * A shared static palette; each particle picks one entry uniformly.
         */
        public static int[] colors = new int[]{0xffffde86, 0xffc29b33, 0xffffffff, 0xff00ffe6, 0xffb6ef07, 0xffff0394};
        public Random random;
        public float heightScale;

        public SparkleSpawner(float fval) {
            this.heightScale = fval;
            random = new Random();
        }

        @Override
        public ParticleView createParticle() {
            return new Particle();
        }

        @Override
        public boolean updateParticle(GlRenderContext context,ParticleView view, PointF offset, PointF size) {
            final Particle particle = (Particle) view;

            final Texture texture = context.resources.getParticleBlur0Slot();

            float progress = 0f;
            // Lifetime lies in [3, 4).
            float duration = 3f + random.nextFloat() * 1f;

            final Keyframe[] keyframes = new Keyframe[1];
            keyframes[0] = new Keyframe();
            keyframes[0].frame = colors[random.nextInt(colors.length)];
            // nextInt(1) always returns 0, so width and height are always 1f.
            keyframes[0].width = keyframes[0].height = 1f + random.nextInt(1);

            float x = context.getWidth() * 0.5f;
            float y = context.getHeight() * heightScale;

            particle.drift = new Vector2(x, y);

            // Each axis uses its own random angle from 0.00 to 6.27 radians, so the two components
            // are independent, each in [-0.5, 0.5] times the context size. For example, nextInt
            // giving 157 makes the angle 1.57 and sin ≈ 1, so the x velocity ≈ 0.5 * width.
            particle.velocity = new Vector2((float)(Math.sin((double)random.nextInt(628) / 100d) *
                    context.getWidth()) * 0.5f, (float)(Math.sin((double)random.nextInt(628) / 100d) *
                    context.getHeight()) * 0.5f);

            particle.timestamp = StringUtils2.now();
            particle.looping = false;
            particle.width = 0.0f;
            particle.elapsed = 0.0f;
            particle.progress = progress;
            particle.lifetime = duration;
            particle.size = 0.0f;
            particle.texture = texture;
            particle.keyframes = keyframes;
            particle.loopEnabled = false;
            particle.setActive(true);

            // Each call fully reinitialises the particle and returns false.
            return false;
        }
    }
}
