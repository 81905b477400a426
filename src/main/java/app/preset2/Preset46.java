/*
 * Builds a preset layer tree with a 20-band spectrum, a colored particle emitter, a border and
 * fourteen bundled sprite images stacked at the center. Each sprite is registered as an image
 * asset and given its own wobble oscillator. It is then added both to a motion-blur layer and
 * directly to the clear layer. An aspect bucket above 1 picks a larger sprite scale with a smaller
 * pulse. The nested ColorBurst factory sets each new particle to start at a random x with y of 0
 * and run through ten shrinking, turning keyframes.
 */
package app.preset2;

import android.graphics.PointF;

import app.draw.stroke.decor.Spectrum;
import app.effects.particles.BitmapSprite;
import app.effects.particles.BorderLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.EffectLayer;
import app.effects.particles.MotionBlurLayer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import app.effects.particles.WobbleOscillator;
import app.preset.PresetBuilder;
import app.render.postfx.GlRenderContext;
import app.render.postfx.Texture;
import com.kwai.avee.facemagic.AveePreset;
import app.util.StringUtils2;
import app.math.Vector2;
import particle.Keyframe;
import particle.Particle;
import particle.ParticleSystem;
import particle.ParticleView;
import particle.RandomSpawner;

import java.util.Locale;
import java.util.Random;

public class Preset46 extends PresetBuilder {
    @Override
    public ParticleLayer build() {
        ClearLayer clearLayer = new ClearLayer();

        addMaskLayer(clearLayer);

        EffectLayer effectLayer = new EffectLayer();
        Spectrum spectrum = new Spectrum();
        spectrum.setMode(2);
        spectrum.setBandCount(20);
        effectLayer.setEffect(spectrum);
        clearLayer.addLayer(effectLayer);

        ParticleEmitter emitter = new ParticleEmitter();
        emitter.setPosition(0.5f, 0.5f);
        emitter.setScale(3);
        emitter.setCount(5000);
        emitter.setInterval(0.03F);
        emitter.setPathSampler(new RandomSpawner());
        emitter.setBurstCount(4);
        emitter.setFactory(new ColorBurst());
        clearLayer.addLayer(emitter);

        // Keys are 1.png to 14.png and also serve as file names under the preset_46 folder.
        String[] res = new String[14];
        for (int i = 0; i < res.length; i++) {
            res[i] = String.format(Locale.CHINA, "%d.png", i + 1);
            preset.addImage(new AveePreset.ImageAsset(res[i], preset.getAssetRoot() + "preset_46/" + res[i]));
        }

        BorderLayer borderLayer = new BorderLayer();
        borderLayer.setCornerSize(10);
        clearLayer.addLayer(borderLayer);

        // Example: a bucket of 2 gives scale 0.5888889 with pulse 0.007; a bucket of 0 or 1 gives
        // 0.5138889 with 0.01.
        float scale = getAspectBucket() > 1 ? 0.5888889f : 0.5138889f;
        float pulse = getAspectBucket() > 1 ? 0.007f : 0.01f;

        MotionBlurLayer motionBlurLayer = new MotionBlurLayer();
        motionBlurLayer.setStepSize(0.01F);
        motionBlurLayer.setScale(1, 1);
        motionBlurLayer.setFlipSample(false);
        motionBlurLayer.setPosition(0.5f, 0.5f);
        motionBlurLayer.setSampleCount(8);
        clearLayer.addLayer(motionBlurLayer);


        BitmapSprite[] layers = new BitmapSprite[res.length];
        for (int i = 0; i < layers.length; i++) {
            layers[i] = new BitmapSprite();
            layers[i].setFlip(false, false);
            layers[i].setMirror(true, true);
            layers[i].setArtPath(res[i]);
            layers[i].setFrameCount(4);
            layers[i].setPivot(0.5f, 0.5f);
            layers[i].setPosition(0.5f, 0.5f);
            layers[i].setCentered(false);
            layers[i].setScale(scale, scale);
            WobbleOscillator oscillator = new WobbleOscillator();
            // Damping runs 0 to 13 across the loop, so every sprite's oscillator differs.
            oscillator.setDamping(i);
            layers[i].setValueProvider(oscillator);
            layers[i].setAnimation(pulse, 1, 7, 20);
           // The same sprite instance goes into both the blur layer and the clear layer.
           motionBlurLayer.addLayer(layers[i]);
            clearLayer.addLayer(layers[i]);
        }

        ParticleLayer particleLayer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_46.value(), clearLayer);

        particleLayer.setModifier(spectrum);
        return particleLayer;
    }


    /**
     * The palette is static and shared by all instances; mode stays 0 unless set from outside,
     * which sends updateParticle to its default branch.
     */
    private static class ColorBurst implements ParticleSystem {
        public Random random;
        public int mode;
        public static int[] palette = new int[]{
                0xffffde86,
                0xffc29b33,
                0xffffffff,
                0xff00ffe6,
                0xffb6ef07,
        };


        public ColorBurst() {
            random = new Random();
        }

        @Override
        public ParticleView createParticle() {
            return new Particle();
        }

        /**
         * Fills the recycled particle with a fresh texture, keyframe track, start point, velocity
         * and four-unit lifetime, drawing every random value from this instance's generator.
         */
        @Override
        public boolean updateParticle(GlRenderContext glRenderContext, ParticleView particle, PointF worldSize, PointF preview) {
            Particle p = (Particle) particle;
            Texture tex = glRenderContext.resources.getParticleBlur0Slot();
            int frames = 10;
            Keyframe[] keyframes = new Keyframe[frames];
            int scale = 5 + random.nextInt(5);
            int mirror = -1;
            int color = 0xffffffff;

            switch (mode) {
                case 1:
                case 2:
                    break;
                default:
                    // nextInt(3) reaches only the first three palette entries, and 1 + nextInt(1)
                    // evaluates to 1 because nextInt(1) returns 0.
                    color = palette[random.nextInt(3)];
                    scale = 1 + random.nextInt(1);
                    break;
            }

            // nextInt(1) returns 0, so mirror keeps -1 and the per-keyframe angle runs negative.
            int flip = random.nextInt(1);
            if (flip != 0) {
                mirror = flip;
            }
            // Ten keyframes 0.4 apart span 0 to 3.6, inside the lifetime of 4. Size is (1 - 0.2 i)
            // times scale: with scale 1 it is 1.0 at i 0, 0.6 at i 2 and 0 at i 5. The angle steps
            // by pi/6, reaching -1.5 pi at i 9 with mirror -1.
            for (int i = 0; i < frames; i++) {
                keyframes[i] = new Keyframe();
                keyframes[i].time = i * 0.4F;
                keyframes[i].frame = color;
                keyframes[i].width = keyframes[i].height = (1 - 0.2F * i) * scale;
                keyframes[i].scale = (float) (Math.PI / 6 * i) * mirror;
            }
            // x is a random fraction of the render width and y starts at 0; the y velocity is up
            // to half the render height.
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
            // Size falls in the range pi to pi + 1.
            p.size = random.nextFloat() + (float) Math.PI;
            p.texture = tex;
            p.keyframes = keyframes;
            p.loopEnabled = false;
            p.setActive(true);
            return false;
        }
    }
}
