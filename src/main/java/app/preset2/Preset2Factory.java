/*
 * Builds preset 2 from a 20-band spectrum effect layer, a wave effect and one picture layer made
 * from preset_02.png. The wave combines a row path, a segmented trail and a stepped gradient. The
 * scales and positions of the wave and the picture follow the surface's height-to-width ratio.
 * Layers are added in that order, and the spectrum becomes the returned layer's modifier.
 */
package app.preset2;

import com.kwai.avee.facemagic.AveePreset;

import app.draw.stroke.decor.GradientStops;
import app.draw.stroke.decor.RowPath;
import app.draw.stroke.decor.SegmentedTrail;
import app.draw.stroke.decor.Spectrum;
import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.Effect;
import app.effects.particles.EffectLayer;
import app.effects.particles.ParticleLayer;
import app.preset.PresetBuilder;

public class Preset2Factory extends PresetBuilder {
    @Override
    public ParticleLayer build() {
        // Registered under the key "preset14_0", which setArtPath uses below.
        this.preset.addImage(new AveePreset.ImageAsset("preset14_0", this.preset.getAssetRoot() + "preset_02/preset_02.png"));
        ClearLayer layer = new ClearLayer();
        addMaskLayer(layer);
        EffectLayer e = new EffectLayer();
        Spectrum s = new Spectrum();
        s.setMode(2);
        s.setBandCount(20);
        e.setEffect(s);
        // Multiplying by 1.0f makes this a float division.
        float ratio = this.preset.getHeight() / (this.preset.getWidth() * 1.0f);
        Effect wave = new Effect();
        RowPath row = new RowPath();
        wave.addDecor(row);
        SegmentedTrail trail = new SegmentedTrail();
        trail.setSpacing(0.75f);
        wave.addDecor(trail);
        // y equals 0.78 + 0.1 × ratio, so a ratio of 1.5 gives 0.93; the ratio branches below
        // overwrite it.
        wave.setPosition(0.46f, ((this.preset.getHeight() * 0.1f) / this.preset.getWidth()) + 0.78f);
        wave.setScale(0.598f, -0.65f);
        wave.setSpeed(0.01f);
        wave.setSmoothing(0.5f);
        GradientStops gradient = new GradientStops();
        // Each call passes an int color value and a position; the stops are added out of position
        // order, and positions 0.5 and 0.6 both use color value 0.
        gradient.addStop(0, 0.5f);
        gradient.addStop(-15036183, 0.0f);
        gradient.addStop(-60659, 0.1f);
        gradient.addStop(-14636037, 0.2f);
        gradient.addStop(-9664, 0.3f);
        gradient.addStop(-35128, 0.4f);
        gradient.addStop(0, 0.6f);
        gradient.setStepped();
        wave.addDecor(gradient);
        AlbumArtLayer a = new AlbumArtLayer();
        a.setBlurBackground(false);
        a.setPosition(0.5f, 0.77f);
        a.setAnchor(0.5f, 0.5f);
        a.setScale(0.47f, 0.47f);
        a.setFlip(true, true);
        a.setMirror(true, true);
        // Sets the "$rms" uniform on the picture layer to -8.0E-4.
        a.setUniform("$rms", -8.0E-4f);
        a.setArtPath("preset14_0");

        // Near-square surfaces and very tall surfaces get their own layout
        if (ratio <= 1.25 && ratio >= 0.8) {
            wave.setScale(0.53819996f, -0.585f);
            a.setScale(0.42299998f, 0.42299998f);
            wave.setPosition(0.47f, 0.85f);
            a.setPosition(0.5f, 0.75f);
        } else if (ratio > 1.7) {
            wave.setScale(0.329f, -0.329f);
            a.setScale(0.47f, 0.47f);
            wave.setPosition(0.48f, 0.79f);
            a.setPosition(0.5f, 0.67f);
        }

        layer.addLayer(e);
        layer.addLayer(wave);
        layer.addLayer(a);
        ParticleLayer pl = new ParticleLayer(AveePreset.AveePresetType.AveePreset_2.value(), layer);
        pl.setModifier(s);
        return pl;
    }
}
