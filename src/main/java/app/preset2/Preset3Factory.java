/*
 * Builds the preset 3 scene: one album art image placed with a circular segmented-trail effect
 * coloured by a three-stop gradient, on top of a 64-band spectrum effect. The art and the effect
 * share position, scale and the same $rms uniform value, and both move together on tall surfaces.
 * The Spectrum is also the returned layer's modifier.
 */
package app.preset2;

import app.draw.stroke.decor.CircularPath;
import app.draw.stroke.decor.GradientStops;
import app.draw.stroke.decor.SegmentedTrail;
import app.draw.stroke.decor.Spectrum;
import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.Effect;
import app.effects.particles.EffectLayer;
import app.effects.particles.ParticleLayer;
import app.preset.PresetBuilder;
import com.kwai.avee.facemagic.AveePreset;

public class Preset3Factory extends PresetBuilder {
    @Override
    public ParticleLayer build() {
        // img1 looks up the key preset15_0 through setArtPath below, so the two strings must
        // match.
        preset.addImage(new AveePreset.ImageAsset("preset15_0", preset.getAssetRoot() + "preset_03/preset_03.png"));
        final ClearLayer clearLayer = new ClearLayer();
        addMaskLayer(clearLayer);
        float aspect = preset.getHeight() / (preset.getWidth() * 1.0f);

        EffectLayer effectChannel = new EffectLayer();

        final Spectrum sc = new Spectrum();
        sc.setMode(2);
        sc.setBandCount(64);

        effectChannel.setEffect(sc);


        Effect eff1 = new Effect();
        CircularPath path0 = new CircularPath();
        eff1.addDecor(path0);


        SegmentedTrail renderer0 = new SegmentedTrail();
        renderer0.setSpacing(0.75f);


        eff1.addDecor(renderer0);

        eff1.setPosition(0.5f, 0.78f);
        // This scale equals img1's size, so both keep the same 0.363 extent.
        eff1.setScale(0.36300004f , 0.36300004f);
        eff1.setSpeed( 0.01f );
        eff1.setUniform("$rms", 0.0004f);
        eff1.setAlpha(0.8f);

        GradientStops co = new GradientStops();

        // The three stops at 0, 0.5 and 1 span the full gradient range.
        co.addStop(0xfffed614, 0.0f);
        co.addStop(0xfff89700, 0.5f);
        co.addStop(0xfffef339, 1.0f);

        eff1.addDecor(co);

        AlbumArtLayer img1 = new AlbumArtLayer();
        img1.setBlurBackground(false);
        img1.setPosition(0.5f,0.78f);
        img1.setAnchor(0.5f,0.5f);
        img1.setSize(0.36300004f , 0.36300004f);
        img1.setFlip(true, true);
        img1.setMirror(true, true);
        img1.setArtPath("preset15_0");
        img1.setUniform("$rms", 0.0004f);

        // A surface 1920 high by 1080 wide gives about 1.78 and moves both to y 0.65. A 1.6 aspect
        // stays at 0.78.
        if (aspect > 1.7) {
            eff1.setPosition(0.5f,0.65f);
            img1.setPosition(0.5f, 0.65f);
        }


        clearLayer.addLayer(effectChannel);
        clearLayer.addLayer(eff1);
        clearLayer.addLayer(img1);
        ParticleLayer layer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_3.value(), clearLayer);
        layer.setModifier(sc);
        return layer;
    }
}
