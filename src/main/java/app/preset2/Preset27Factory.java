/*
 * Builds preset 27 from a 15-band spectrum effect layer, a particle emitter and nine picture
 * layers that are placed and sized by aspect bucket. The emitter's particles rise in a narrow
 * random cone from the horizontal center. Their start height is taken from the position table of
 * picture index 1. Each picture is registered with the preset under its name before its layer
 * refers to it by that name. The spectrum also becomes the modifier of the returned layer.
 */
package app.preset2;

import android.graphics.PointF;

import com.kwai.avee.facemagic.AveePreset;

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
import particle.Keyframe;
import particle.Particle;
import particle.ParticleSystem;
import particle.ParticleView;
import particle.RandomSpawner;

import java.util.Locale;
import java.util.Random;

public class Preset27Factory extends PresetBuilder {
    /**
     * Launches each particle from (width / 2, height * scale), where scale is a fraction of the
     * surface height chosen by build.
     */
    private class Preset27Spawner implements ParticleSystem {
        public float scale;
        public Random random = new Random();

        public Preset27Spawner(float scale) {
            this.scale = scale;
        }

        @Override
        public ParticleView createParticle() {
            return new Particle();
        }

        @Override
        public boolean updateParticle(GlRenderContext ctx, ParticleView view, PointF position, PointF scale) {
            Particle particle = (Particle) view;
            Texture texture = ctx.resources.getParticleLove1Slot();
            Keyframe[] keyframes = new Keyframe[1];
            // A value in 8..15 that becomes the keyframe's width and height; the particle lifetime
            // is fixed at 8 below.
            float lifetime = this.random.nextInt(8) + 8;
            // The loop runs only for j = 0, so the single keyframe has time 0 and scale 0.
            for (int j = 0; j < 1; j++) {
                keyframes[j] = new Keyframe();
                keyframes[j].frame = -1;
                Keyframe keyframe = keyframes[j];
                Keyframe keyframe2 = keyframes[j];
                keyframes[j].time = j * 8.0f;
                keyframe2.width = lifetime;
                keyframe.height = lifetime;
                keyframes[j].scale = (float) (j * 6.283185307179586d);
            }
            float x = ctx.getWidth() * 0.5f;
            // Uses the constructor's value; for example 0.8496 on a phone with height 1920 gives y
            // ≈ 1631.
            float y = ctx.getHeight() * this.scale;
            // direction lies in [-0.1, 0.1), so angle stays within ±0.1π (±18°); for example 0.05
            // gives angle ≈ 0.157 and velocity ≈ (15.6, -98.8).
            double direction = (this.random.nextFloat() - 0.5f) * 0.2f;
            double angle = direction * 3.141592653589793d;
            double lengthX = Math.sin((float) angle);
            double lengthY = (-Math.cos((float) angle)) * 100.0f;
            particle.drift = new Vector2(x, y);
            particle.velocity = new Vector2((float) (lengthX * 100.0f), (float) lengthY);
            particle.timestamp = StringUtils2.now();
            particle.looping = false;
            particle.width = 0.0f;
            double nextFloat = this.random.nextFloat();
            // A random value in [0, 2π).
            particle.size = (float) (nextFloat * 3.141592653589793d * 2.0d);
            particle.elapsed = 0.0f;
            particle.progress = 0.0f;
            particle.lifetime = 8.0f;
            particle.texture = texture;
            particle.keyframes = keyframes;
            particle.loopEnabled = false;
            particle.setActive(true);
            return true;
        }
    }

    @Override
    public ParticleLayer build() {
        String[] picNames = new String[9];
        // Per-picture tables share picNames' indexing: sizes for phone, pad and bucket 4, plus x/y
        // positions for the non-pad and pad buckets. Any bucket above 1 uses the Pad tables.
        float[] sizeHpPhone = {0.28055555f, 0.28194445f, 0.31527779f, 0.14583333f, 0.14583333f, 0.14583333f, 0.14583333f, 0.26500002f, 0.26500002f};
        float[] sizeHpPad = {0.22777778f, 0.22916667f, 0.25555557f, 0.119444445f, 0.119444445f, 0.119444445f, 0.119444445f, 0.23777777f, 0.23777777f};
        float[] sizeCitizen = {0.22777778f, 0.22916667f, 0.25555557f, 0.13194445f, 0.13194445f, 0.13194445f, 0.13194445f, 0.23777777f, 0.23777777f};
        float[] posXCitizen = {0.3013889f, 0.50069445f, 0.70763886f, 0.28263888f, 0.4298611f, 0.58125f, 0.72847223f, 0.18937501f, 0.81173605f};
        float[] posYCitizen = {0.82890624f, 0.8496094f, 0.8269531f, 0.93046874f, 0.93046874f, 0.93046874f, 0.93046874f, 0.083124995f, 0.083124995f};
        float[] posXPad = {0.3402778f, 0.50208336f, 0.66875f, 0.3263889f, 0.44444445f, 0.56666666f, 0.6875f, 0.17861111f, 0.8206944f};
        float[] posYPad = {0.75f, 0.79305553f, 0.73472226f, 0.9083333f, 0.9083333f, 0.9083333f, 0.9083333f, 0.11923611f, 0.11923611f};
        ClearLayer root = new ClearLayer();
        addMaskLayer(root);
        EffectLayer effectLayer = new EffectLayer();
        Spectrum spectrum = new Spectrum();
        spectrum.setMode(2);
        spectrum.setBandCount(15);
        effectLayer.setEffect(spectrum);
        root.addLayer(effectLayer);
        ParticleEmitter emitter = new ParticleEmitter();
        emitter.setPosition(0.5f, 0.5f);
        emitter.setSize(1.0f, 1.0f);
        emitter.setCount(60);
        emitter.setInterval(0.3f);
        emitter.setPathSampler(new RandomSpawner());
        emitter.setBlendMode(4);
        emitter.setFadeMode(1);
        // Reuses picture 1's y position, so particles start at that picture's height.
        float groundHeight = getAspectBucket() > 1 ? posYPad[1] : posYCitizen[1];
        emitter.setFactory(new Preset27Spawner(groundHeight));
        root.addLayer(emitter);
        // The first setAnimation argument for each picture, indexed like the other tables.
        float[] walkSpeed = {0.0020f, 0.0008f, 5.0E-4f, 3.0E-4f, 3.0E-4f, 3.0E-4f, 3.0E-4f, 5.0E-4f, 5.0E-4f};
        AlbumArtLayer[] layers = new AlbumArtLayer[picNames.length];
        for (int i = 0; i < picNames.length; i++) {
            int i2 = i + 1;
            // i2 runs from 1 to 9, giving pic1.png..pic9.png; each name serves both as the asset
            // key and as the file name under preset_27/.
            String presetId = String.format(Locale.CHINA, "pic%d.png", Integer.valueOf(i2));
            picNames[i] = presetId;
            this.preset.addImage(new AveePreset.ImageAsset(picNames[i], this.preset.getAssetRoot() + "preset_27/" + picNames[i]));
            layers[i] = new AlbumArtLayer();
            layers[i].setBlurBackground(false);
            layers[i].setFlip(true, true);
            layers[i].setMirror(true, true);
            layers[i].setArtPath(picNames[i]);
            layers[i].setBlendMode(4);
            layers[i].setAnchor(0.5f, 0.5f);
            float sz = getAspectBucket() > 1 ? sizeHpPad[i] : sizeHpPhone[i];
            // Pictures 0–2 draw at 80% of the table size, 3–6 at 60% and 7–8 at full size; for
            // example, picture 0 on a phone gets 0.28055555 * 0.8 ≈ 0.2244.
            if (i < 3) {
                layers[i].setScale(sz * 0.8f, sz * 0.8f);
            } else if (i < 7) {
                layers[i].setScale(sz * 0.6f, sz * 0.6f);
            } else {
                layers[i].setScale(sz, sz);
            }
            // Bucket 4 replaces the scale above with sizeCitizen unscaled; because 4 is above 1,
            // it also takes the Pad positions.
            if (getAspectBucket() == 4) {
                layers[i].setScale(sizeCitizen[i], sizeCitizen[i]);
            }
            float posx = getAspectBucket() > 1 ? posXPad[i] : posXCitizen[i];
            float posy = getAspectBucket() > 1 ? posYPad[i] : posYCitizen[i];
            layers[i].setPosition(posx, posy);
            // The third argument is i + 2, so it runs from 2 to 10.
            layers[i].setAnimation(walkSpeed[i], 1.0f, i2 + 1, 15);
        }
        // Layer 1 goes first and layer 3 last; the rest keep their order in between
        root.addLayer(layers[1]);
        for (int i3 = 0; i3 < picNames.length; i3++) {
            // Skipping 1 and 3 gives the full order 1, 0, 2, 4, 5, 6, 7, 8, 3.
            if (i3 != 1 && i3 != 3) {
                root.addLayer(layers[i3]);
            }
        }
        root.addLayer(layers[3]);
        ParticleLayer layer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_27.value(), root);
        // This is the same Spectrum object the effect layer draws.
        layer.setModifier(spectrum);
        return layer;
    }
}
