/*
 * Builds the preset 40 scene in one ClearLayer: a 21-band spectrum effect, one album art image,
 * and two wave effects with opposite y scale that use the same gradient stops. getAspectBucket
 * decides placement. Buckets above 1 use a smaller image at y 0.5 and smaller waves at 0.45 and
 * 0.53, and other buckets use a larger image at y 0.75. The Spectrum is also the returned layer's
 * modifier.
 */
package app.preset2;

import app.draw.stroke.decor.GradientStops;
import app.draw.stroke.decor.RowPath;
import app.draw.stroke.decor.Spectrum;
import app.draw.stroke.decor.WaveRenderer;
import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.Effect;
import app.effects.particles.EffectLayer;
import app.effects.particles.ParticleLayer;
import app.preset.PresetBuilder;
import com.kwai.avee.facemagic.AveePreset;
import java.util.Locale;

public class Preset40Factory extends PresetBuilder {

    @Override
    public ParticleLayer build() {
        int n = 1;
        final String[] c = new String[n];
        for (int i = 0; i < n; i++)
        {
            // With n = 1, only the key preset-400 is registered, for file preset_40/pic0.png, and
            // img below reads it through c[0].
            c[i] = String.format(Locale.CHINA, "preset-40%d", i);
            final String bitmap = String.format(Locale.CHINA, "preset_40/pic%d.png", i);
            preset.addImage(new AveePreset.ImageAsset(c[i],preset.getAssetRoot()+bitmap));
        }
        final ClearLayer clearLayer = new ClearLayer();
        addMaskLayer(clearLayer);

        float voff;
        float scale;
        // Buckets above 1 put the image at y 0.5 with size 0.49, and others put it at y 0.75 with
        // size 0.7.
        if(getAspectBucket() > 1) {
            voff = 0.5f;
            scale = 0.48999998f;
        }else {
            scale = 0.7f;
            voff = 0.75f;
        }

        EffectLayer effectChannel = new EffectLayer();
        final Spectrum sc = new Spectrum();
        sc.setMode(2);
        sc.setBandCount(21);
        effectChannel.setEffect(sc);

        clearLayer.addLayer(effectChannel);

        AlbumArtLayer img = new AlbumArtLayer();
        img.setBlurBackground(false);
        img.setUniform("$rms", -0.003f);
        img.setPosition(0.5f, voff);
        img.setAnchor(0.5f, 0.5f);
        img.setSize(scale, scale);
        img.setFlip(false, false);
        img.setMirror(false, false);
        img.setArtPath(c[0]);
        img.setBlendMode(4);

        clearLayer.addLayer(img);


        float scaleX = 1.2f;
        // The two waves use y scales 1 and -1, so the second is the first flipped vertically and
        // placed 0.08 further along y.
        float[] scaleYCfg = new float[]{1,-1};
        float[] off = new float[]{0.7f, 0.78f};
        // Buckets above 1 scale both axes by 0.7: x goes from 1.2 to 0.84, y goes from ±1 to ±0.7,
        // and the offsets become 0.45 and 0.53.
        if(getAspectBucket() > 1){
            off[0] = 0.45f;
            off[1] = 0.53f;
            scaleYCfg[0] *= 0.7f;
            scaleYCfg[1] *= 0.7f;
            scaleX = 0.84000003f;
        }

        for (int i = 0; i < off.length; i++)
        {
            // Each pass builds its own Effect, renderer and gradient, so the two waves share
            // settings but no objects.
            Effect eff1 = new Effect();
            RowPath path0 = new RowPath();
            eff1.addDecor(path0);

            WaveRenderer renderer = new WaveRenderer();
            renderer.setWave(50.0f, 16);
            renderer.setSpacing(0.75f);
            renderer.setWidth(10.0f);

            eff1.addDecor(renderer);

            GradientStops co = new GradientStops();
            co.addStop(0xff95e400, 0.0f);
            co.addStop(0xff00b5f3, 0.5f);
            co.addStop(0xfff22245, 1.0f);

            eff1.addDecor(co);

            float pos = 0.472f;
            eff1.setPosition(pos, off[i]);
            eff1.setScale(scaleX, scaleYCfg[i]);
            eff1.setSpeed(0.05f);
            eff1.setAlpha(2f);
            eff1.setRepeat(4);
            clearLayer.addLayer(eff1);
        }

        ParticleLayer layer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_40.value(), clearLayer);
        layer.setModifier(sc);
        return layer;
    }
}
