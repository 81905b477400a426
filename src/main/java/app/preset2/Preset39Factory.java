/*
 * Builds the preset 39 scene in one ClearLayer: a spectrum effect, a row-path wave effect with a
 * two-colour pair, and a particle emitter fed by PaletteEmitter. The aspect bucket from
 * getAspectBucket picks the band count and the wave speed. The Spectrum is also the returned
 * layer's modifier.
 */
package app.preset2;

import app.draw.stroke.decor.RowPath;
import app.draw.stroke.decor.Spectrum;
import app.draw.stroke.decor.WaveRenderer;
import app.effects.particles.ClearLayer;
import app.effects.particles.Effect;
import app.effects.particles.EffectLayer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import app.preset.PresetBuilder;
import com.kwai.avee.facemagic.AveePreset;
import java.util.Random;
import particle.RandomSpawner;

public class Preset39Factory extends PresetBuilder {

    @Override
    public ParticleLayer build() {
        final ClearLayer clearLayer = new ClearLayer();
        addMaskLayer(clearLayer);

        EffectLayer effectChannel = new EffectLayer();

        final Spectrum sc = new Spectrum();
        sc.setMode(2);
        // Bucket 1 gets 33 bands and wave speed 0.04, and every other bucket gets 60 bands and
        // 0.01. Alpha is 1.5 in both branches.
        final int rit = getAspectBucket();
        if(rit == 1) {
            sc.setBandCount(33);
        }else {
            sc.setBandCount(60);
        }
        effectChannel.setEffect(sc);
        clearLayer.addLayer(effectChannel);


        Random rng = new Random();


        Effect eff1 = new Effect();
        RowPath path0 = new RowPath();
        eff1.addDecor(path0);

        WaveRenderer renderer = new WaveRenderer();
        renderer.setCount(20);
        renderer.setSpacing(0.9f);
        renderer.setWidth(8);

        eff1.addDecor(renderer);


        int c1 = 0xfff05923;
        int c2 = 0xfffbea21;
        eff1.setColors(c1, c2);
        eff1.setPosition(0.48f, 0f);
        eff1.setScale(1.2f, -1.2f);
        if(getAspectBucket() == 1) {
            eff1.setSpeed(0.04f);
            eff1.setAlpha(1.5f);
        }else {
            eff1.setSpeed(0.01f);
            eff1.setAlpha(1.5f);
        }
        clearLayer.addLayer(eff1);





        ParticleEmitter emitter = new ParticleEmitter();
        emitter.setRange(0f, 0.5f);
        emitter.setScale(3.0f);
        emitter.setCount(1000);
        emitter.setInterval(0.2f);
        emitter.setPathSampler(new RandomSpawner());
        emitter.setTimeScale(4);
        // The emitter is added before its factory is set. This works because the layer holds the
        // same object, which has its factory by the time build returns.
        clearLayer.addLayer(emitter);

        emitter.setFactory(new PaletteEmitter(this, rng));

        ParticleLayer layer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_39.value(), clearLayer);
        layer.setModifier(sc);
        return layer;
    }
}
