/*
 * Builds a masked clear group with a 12-band spectrum effect and a radial spectrum layer decorated
 * with a row path and three wave styles. The layer's size and vertical position come from the
 * preset's height-to-width ratio, which picks one of three size pairs. Five evenly spaced levels
 * lay out its bars, and the same Spectrum instance becomes the output's modifier.
 */
package app.preset2;

import android.util.Log;

import com.kwai.avee.facemagic.AveePreset;

import app.effects.particles.ClearLayer;
import app.effects.particles.EffectLayer;
import app.effects.particles.ParticleLayer;
import app.effects.particles.RadialSpectrumLayer;
import app.draw.stroke.decor.RowPath;
import app.draw.stroke.decor.Spectrum;
import app.draw.stroke.decor.WaveStyle;
import app.preset.PresetBuilder;

public class Preset22Builder extends PresetBuilder {
    @Override
    public ParticleLayer build() {
        final ClearLayer mClearLayer = new ClearLayer();
        addMaskLayer(mClearLayer);

        final EffectLayer mLayer = new EffectLayer();
        final Spectrum eff = new Spectrum();
        eff.setMode(2);
        eff.setBandCount(12);
        mLayer.setEffect(eff);

        float w1;
        float h1;
        final float s;
        final float h2;

        // The ratio is height over width, the inverse of getAspectRatio.
        h1 = preset.getHeight();
        w1 = preset.getWidth() * 1.f;
        Log.d("screenh", "h" + w1);
        Log.d("h1280", "h1280" + (w1 / 1280.f));

        // Portrait 1080×1920 gives 1.78 and takes the tall branch. 1080×1080 gives 1.0 and takes
        // the first branch, which includes 1.25 exactly. Landscape 1920×1080 gives 0.5625 and
        // falls to the last branch.
        if ((h1 / w1) <= 1.25 && (h1 / w1) >= 0.8  ) {// near-square screens

            s = 0.55f;
            h2 = 0.1875f;
        } else if ((h1 / w1) > 1.7) { // tall screens
            s = 0.584375f;
            h2 = 0.19921875f;

        } else {
            s = 0.6875f;
            h2 = 0.234375f;

        }

        final float[] levels = new float[5];

        // Levels step by 0.12777779 + 0.055555537 ≈ 0.1833 from about 0.1333. That gives 0.1333,
        // 0.3167, 0.5000, 0.6833 and 0.8667, symmetric about 0.5.
        for (int i = 0; i < 5; ++i)
            levels[i] = 0.06944445f + (i + 0.5f) * 0.12777779f + i * 0.055555537f;

        final RadialSpectrumLayer spec = new RadialSpectrumLayer();

        // Decor order: a row path, then a flipped wave starting at 0.8 with no spikes, then two
        // identical flipped waves with spikes at 8.0.
        spec.addDecor(new RowPath());
        {
            final WaveStyle w = new WaveStyle();
            w.setStartRatio(0.8f);
            w.setFlipped(true);
            spec.addDecor(w);
        }

        {
            final WaveStyle w = new WaveStyle();
            w.setStartRatio(0.8f);
            w.setFlipped(true);
            w.setSpikes(true, 8.0f);
            spec.addDecor(w);
        }

        {
            final WaveStyle w = new WaveStyle();
            w.setStartRatio(0.8f);
            w.setFlipped(true);
            w.setSpikes(true, 8.0f);
            spec.addDecor(w);
        }

        // The same pair sets both size and position, so the layer's width and x equal the
        // 0.12777779 level width, and its height and y equal the chosen h2.
        spec.setSize(0.12777779f, h2);
        spec.setAngleOffset(0.0f);
        spec.setSmoothing(0.2f);
        spec.setColors(-8472, -4915204);
        spec.setSecondaryIndices(-543488, -13449729);
        spec.setEnabled(true);
        // s from the ratio branch scales the five levels.
        spec.setLevels(levels, s);
        spec.setPosition(0.12777779f, h2);

        mClearLayer.addLayer(mLayer);
        mClearLayer.addLayer(spec);

        final ParticleLayer out = new ParticleLayer(AveePreset.AveePresetType.AveePreset_22.value(), mClearLayer);

        out.setModifier(eff);
        return out;
    }
}
