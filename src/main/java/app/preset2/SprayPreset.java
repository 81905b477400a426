/*
 * Builds a centered scene: a mask, a 120-band spectrum, two emitters with identical settings but
 * different particle factories, a white circular trail ring, and a pulse layer for the registered
 * image. Both factories share one Random, and the Spectrum instance is both the effect and the
 * root's modifier.
 */
package app.preset2;

import com.kwai.avee.facemagic.AveePreset;

import java.util.Random;

import app.draw.stroke.decor.CircularPath;
import app.draw.stroke.decor.FadingTrail;
import app.draw.stroke.decor.GradientStops;
import app.draw.stroke.decor.Spectrum;
import app.effects.particles.BlurredArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.Effect;
import app.effects.particles.EffectLayer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import app.preset.PresetBuilder;
import particle.RandomSpawner;

public class SprayPreset extends PresetBuilder {

    @Override
    public ParticleLayer build() {
        // The id is passed to createPulseLayer below, so the strings must match.
        preset.addImage(new AveePreset.ImageAsset("preset014_0", preset.getAssetRoot() + "preset_14/preset_1.png"));
        ClearLayer compositeLayer = new ClearLayer();

        addMaskLayer(compositeLayer);

        EffectLayer effectLayer = new EffectLayer();
        Spectrum effect = new Spectrum();
        effect.setMode(2);
        effect.setBandCount(120);
        effectLayer.setEffect(effect);

        Effect shapeLayer = new Effect();
        shapeLayer.addDecor(new CircularPath());
        FadingTrail dirtySpace = new FadingTrail();
        dirtySpace.setSpacing(0.55f);
        shapeLayer.addDecor(dirtySpace);
        shapeLayer.setPosition(0.5f, 0.5f);
        shapeLayer.setScale(0.48f, 0.48f);
        shapeLayer.setJitter(0.03f);
        shapeLayer.setAmplitude(0.09f);
        shapeLayer.setSpeed(1.0f);

        GradientStops colorStops = new GradientStops();
        // All three stops are the same color, so the ring is one uniform color.
        colorStops.addStop(0xffffffff, 0.0f);
        colorStops.addStop(0xffffffff, 0.5f);
        colorStops.addStop(0xffffffff, 1.0f);
        shapeLayer.addDecor(colorStops);

        BlurredArtLayer bz = createPulseLayer("preset014_0",
                0.5f, 0.5f, 0.45f, 0.45f, 0, 0.6f);

        // Shared by both factories, so they draw from one sequence of rolls.
        Random r = new Random();

        float positionY = 0.5f;
        ParticleEmitter emitter = new ParticleEmitter();
        emitter.setPosition(0.0f, positionY);
        emitter.setSize(1.0f, 1.0f);
        emitter.setCount(2000);
        emitter.setInterval(0.05f);
        emitter.setPathSampler(new RandomSpawner());
        emitter.setBlendMode(4);
        // GlowParticleEmitter feeds the first emitter and SprayEmitter the second; nothing else
        // differs between them.
        emitter.setFactory(new GlowParticleEmitter(this, r));

        ParticleEmitter emitter2 = new ParticleEmitter();
        emitter2.setPosition(0.0f, positionY);
        emitter2.setSize(1.0f, 1.0f);
        emitter2.setCount(2000);
        emitter2.setInterval(0.05f);
        emitter2.setPathSampler(new RandomSpawner());
        emitter2.setBlendMode(4);
        emitter2.setFactory(new SprayEmitter(this, r));


        // Layers are added in this order: spectrum, both emitters, ring, pulse layer.
        compositeLayer.addLayer(effectLayer);
        compositeLayer.addLayer(emitter);
        compositeLayer.addLayer(emitter2);
        compositeLayer.addLayer(shapeLayer);
        compositeLayer.addLayer(bz);

        ParticleLayer root = new ParticleLayer(AveePreset.AveePresetType.AveePreset_14.value(), compositeLayer);
        root.setModifier(effect);
        return root;
    }

}
