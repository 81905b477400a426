/*
 * Assembles a preset whose result is a particle layer wrapping a clear mask layer. In add order,
 * that layer holds a 120-band spectrum effect, two particle emitters, a white circular
 * fading-trail decoration and a pulsing art layer drawn from an image asset. build registers the
 * image before passing the same key to createPulseLayer. The returned ParticleLayer takes the same
 * Spectrum instance as its modifier.
 */
package app.preset2;

import app.effects.particles.BlurredArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.Effect;
import app.effects.particles.EffectLayer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import app.draw.stroke.decor.CircularPath;
import app.draw.stroke.decor.FadingTrail;
import app.draw.stroke.decor.GradientStops;
import app.draw.stroke.decor.Spectrum;
import particle.RandomSpawner;
import app.preset.PresetBuilder;
import com.kwai.avee.facemagic.AveePreset;

import java.util.Random;

public class Preset015Effect extends PresetBuilder {
    @Override
    public ParticleLayer build() {
        // This key has to match the one given to createPulseLayer below.
        preset.addImage(new AveePreset.ImageAsset("preset015_0", preset.getAssetRoot()+"preset_30/pic.png"));

        ClearLayer layer = new ClearLayer();
        addMaskLayer(layer);

        EffectLayer effects = new EffectLayer();
        Spectrum spectrum = new Spectrum();
        spectrum.setStride(2);
        spectrum.setBandCount(120);
        effects.setEffect(spectrum);

        Effect decor = new Effect();
        decor.addDecor(new CircularPath());
        FadingTrail stroke = new FadingTrail();
        stroke.setSpacing(0.55f);
        decor.addDecor(stroke);
        decor.setAnchor(0.5f,0.5f);
        decor.setSize(0.48f,0.48f);
        decor.setMinWidth(0.03f);
        decor.setMaxWidth(0.09f);
        decor.setAlpha(1.0f);
        GradientStops points = new GradientStops();
        // All three stops, at 0, 0.5 and 1, use the same opaque white ARGB value, so the gradient
        // along the path is uniform.
        points.addStop(0xFFFFFFFF,0.0f);
        points.addStop(0xFFFFFFFF,0.5f);
        points.addStop(0xFFFFFFFF,1.0f);
        decor.addDecor(points);

        BlurredArtLayer art = createPulseLayer("preset015_0",0.5f,0.5f,0.45f,0.45f,0.0f,0.6f);

        // One Random is shared by both spawners, so their draws come from a single interleaved
        // sequence.
        Random random = new Random();

        // Both emitters use identical settings: start (0, 0.5), range 1 by 1, duration 2000,
        // interval 0.05 and bursts of 4. They differ only in the spawner that configures each
        // particle.
        ParticleEmitter emitter1 = new ParticleEmitter();
        emitter1.setPosition(0.0f,0.5f);
        emitter1.setRange(1.0f,1.0f);
        emitter1.setDuration(2000);
        emitter1.setInterval(0.05f);
        emitter1.setPathSampler(new RandomSpawner());
        emitter1.setBurstCount(4);
        emitter1.setFactory(new BurstSpawner(this, random));

        ParticleEmitter emitter2 = new ParticleEmitter();

        emitter2.setPosition(0.0f,0.5f);
        emitter2.setRange(1.0f,1.0f);
        emitter2.setDuration(2000);
        emitter2.setInterval(0.05f);
        emitter2.setPathSampler(new RandomSpawner());
        emitter2.setBurstCount(4);
        emitter2.setFactory(new TrailSpawner(this, random));

        layer.addLayer(effects);

        layer.addLayer(emitter1);
        layer.addLayer(emitter2);

        layer.addLayer(decor);
        layer.addLayer(art);

        // The spectrum is both an effect inside the mask layer and this layer's modifier, so one
        // instance serves both roles.
        ParticleLayer particleLayer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_30.value(), layer);
        particleLayer.setModifier(spectrum);
        
        return particleLayer;
    }
}
