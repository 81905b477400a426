/*
 * Builds preset 28 from a 15-band spectrum effect layer, a particle emitter and four picture
 * layers, p0 to p3, placed by aspect bucket. The emitter's particles fall from just above the top
 * edge at random x, shrinking and turning through ten keyframes. build registers each picture with
 * the preset before its layer refers to it by name. It then adds the pictures in reverse index
 * order and attaches the spectrum as the returned layer's modifier.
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

public class Preset28Factory extends PresetBuilder {
    private class Preset28Spawner implements ParticleSystem {
        public Random random = new Random();

        public Preset28Spawner() {
        }

        @Override
        public ParticleView createParticle() {
            return new Particle();
        }

        @Override
        public boolean updateParticle(GlRenderContext ctx, ParticleView view, PointF position, PointF scale) {
            Particle particle = (Particle) view;
            Texture texture = ctx.resources.getParticleLove2Slot();
            // Ten keyframes at times 0, 0.5, … 4.5, inside the particle lifetime of 5.
            Keyframe[] keyframes = new Keyframe[10];
            // A base edge length of 22..41; keyframe i uses base * (1 - 0.05 i), so a base of 30
            // gives 30 at i = 0 and 16.5 at i = 9.
            float lifetime = this.random.nextInt(20) + 22;
            for (int i = 0; i < 10; i++) {
                keyframes[i] = new Keyframe();
                keyframes[i].frame = -1;
                Keyframe keyframe = keyframes[i];
                Keyframe keyframe2 = keyframes[i];
                keyframes[i].time = i * 0.5f;
                keyframe.height = keyframe2.width = (float) (lifetime * (1.0d - (0.05d * i)));
                // Rises by π/2 per keyframe and reaches 4.5π at i = 9.
                keyframes[i].scale = (float) (i * 1.5707963267948966d);
            }
            // An x fraction in [0.1, 0.9), which keeps spawns away from the side edges.
            float spread = this.random.nextFloat() * 0.8f + 0.1f;
            float startX = ctx.getWidth() * spread;
            float height = ctx.getHeight();
            // divisor runs from 30 to 49, so speedY ranges from height / 3.0 to height / 4.9; for
            // example 1920 / 4.0 = 480.
            float divisor = this.random.nextInt(20) + 30;
            float speedY = height / (divisor / 10.0f);
            // Starts 30 units above y = 0, with acceleration (0, 30) acting on top of the initial
            // velocity.
            particle.drift = new Vector2(startX, -30.0f);
            particle.acceleration = new Vector2(0.0f, 30.0f);
            particle.velocity = new Vector2(0.0f, speedY);
            particle.timestamp = StringUtils2.now();
            particle.looping = false;
            particle.width = 0.0f;
            double nextFloat = this.random.nextFloat();
            particle.size = (float) (nextFloat * 3.141592653589793d * 2.0d);
            particle.elapsed = 0.0f;
            particle.progress = 0.0f;
            particle.lifetime = 5.0f;
            particle.texture = texture;
            particle.keyframes = keyframes;
            particle.loopEnabled = false;
            particle.setActive(true);
            return true;
        }
    }

    @Override
    public ParticleLayer build() {
        String[] picNames = new String[4];
        // Per-picture tables indexed like picNames, holding sizes and x/y positions; any bucket
        // above 1 uses the Pad tables.
        float[] sizeHpPhone = {0.32916668f, 0.53333336f, 0.33055556f, 0.57361114f};
        float[] sizeHpPad = {0.29583332f, 0.475f, 0.29722223f, 0.51666665f};
        float[] posXCitizen = {0.1701389f, 0.5f, 0.82916665f, 0.50069445f};
        float[] posYCitizen = {0.88554686f, 0.8214844f, 0.8839844f, 0.89570314f};
        float[] posXPad = {0.20347223f, 0.5f, 0.79583335f, 0.5013889f};
        float[] posYPad = {0.82847226f, 0.73888886f, 0.82569444f, 0.85625f};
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
        emitter.setFactory(new Preset28Spawner());
        root.addLayer(emitter);
        float[] walkSpeed = {0.0020f, 5.0E-4f, 0.0012f, 5.0E-4f};
        AlbumArtLayer[] layers = new AlbumArtLayer[4];
        for (int i = 0; i < picNames.length; i++) {
            // Names run from p0.png to p3.png and serve both as the asset key and as the file name
            // under preset_28/.
            String presetId = String.format(Locale.CHINA, "p%d.png", Integer.valueOf(i));
            picNames[i] = presetId;
            this.preset.addImage(new AveePreset.ImageAsset(picNames[i], this.preset.getAssetRoot() + "preset_28/" + picNames[i]));
            layers[i] = new AlbumArtLayer();
            layers[i].setBlurBackground(false);
            layers[i].setFlip(true, true);
            layers[i].setMirror(true, true);
            layers[i].setArtPath(picNames[i]);
            layers[i].setBlendMode(4);
            layers[i].setAnchor(0.5f, 0.5f);
            float sz = getAspectBucket() > 1 ? sizeHpPad[i] : sizeHpPhone[i];
            layers[i].setScale(sz, sz);
            float posx = getAspectBucket() > 1 ? posXPad[i] : posXCitizen[i];
            float posy = getAspectBucket() > 1 ? posYPad[i] : posYCitizen[i];
            layers[i].setPosition(posx, posy);
            // The third argument i + 2 runs from 2 to 5.
            layers[i].setAnimation(walkSpeed[i], 1.0f, i + 2, 15);
        }
        // Adds p3 first and p0 last.
        for (int i2 = picNames.length - 1; i2 >= 0; i2--) {
            root.addLayer(layers[i2]);
        }
        ParticleLayer layer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_28.value(), root);
        layer.setModifier(spectrum);
        return layer;
    }
}
