/*
 * Builds preset 4 from two mirrored trail equalizers, a 7-band spectrum layer and a shape layer
 * showing the asset loaded from preset_04/img_01.png. The two equalizers have the same size, alpha
 * and amplitude, sit at x 0.75 and 0.15, and use stepped gradients whose stops are listed in
 * opposite order. The Spectrum is also set as the modifier of the returned ParticleLayer.
 */
package app.preset2;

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

import com.kwai.avee.facemagic.AveePreset;

public class Preset4Effect extends PresetBuilder {


    @Override
    public ParticleLayer build() {

        // The key "preset16_0" is the one createShapeLayer uses below, so the two must match.
        preset.addImage(new AveePreset.ImageAsset("preset16_0", preset.getAssetRoot() + "preset_04/img_01.png"));
        ClearLayer clearLayer = new ClearLayer();

        addMaskLayer(clearLayer);

        final EffectLayer effectLayer = new EffectLayer();
        final Spectrum spectrum = new Spectrum();
        spectrum.setMode(2);
        spectrum.setBandCount(7);
        effectLayer.setEffect(spectrum);

        Effect eqEffect = new Effect();
        eqEffect.addDecor(new RowPath());
        final SegmentedTrail trail = new SegmentedTrail();
        trail.setSpacing(0.5f);
        trail.enableAutoWidth();

        eqEffect.addDecor(trail);
        eqEffect.setPosition(0.75f, 0.9f);
        eqEffect.setSize(0.5f, 1.0f);
        eqEffect.setAlpha(0.2f);
        eqEffect.setAmplitude(0.01f);
        final GradientStops gradient = new GradientStops();
        // Stops are added in this order, with a fully transparent stop at each end; the second
        // gradient lists the same stops in reverse.
        gradient.addStop(0x00000000, 0.0f);
        gradient.addStop(0xff36e4ff, 0.0f);
        gradient.addStop(0xff36e6b4, 0.1f);
        gradient.addStop(0xfffdd122, 0.2f);
        gradient.addStop(0xffff8a9f, 0.3f);
        gradient.addStop(0xfffe3277, 0.4f);
        gradient.addStop(0x00000000, 0.0f);
        gradient.setStepped();
        eqEffect.addDecor(gradient);

        clearLayer.addLayer(eqEffect);

        Effect eqEffect2 = new Effect();
        eqEffect2.addDecor(new RowPath());
        final SegmentedTrail trail2 = new SegmentedTrail();
        trail2.setSpacing(0.5f);
        trail2.enableAutoWidth();

        eqEffect2.addDecor(trail2);
        // Only the x position differs from eqEffect, 0.15 instead of 0.75.
        eqEffect2.setPosition(0.15f, 0.9f);
        eqEffect2.setSize(0.5f, 1.0f);
        eqEffect2.setAlpha(0.2f);
        eqEffect2.setAmplitude(0.01f);
        final GradientStops gradient2 = new GradientStops();
        gradient2.addStop(0x00000000, 0.0f);
        gradient2.addStop(0xfffe3277, 0.4f);
        gradient2.addStop(0xffff8a9f, 0.3f);
        gradient2.addStop(0xfffdd122, 0.2f);
        gradient2.addStop(0xff36e6b4, 0.1f);
        gradient2.addStop(0xff36e4ff, 0.0f);
        gradient2.addStop(0x00000000, 0.0f);
        gradient2.setStepped();
        eqEffect2.addDecor(gradient2);

        clearLayer.addLayer(eqEffect2);


        final AlbumArtLayer albumArtLayer = createShapeLayer("preset16_0", 0.5f, 0.84f, 0.462f, 0.462f, 0.0018f);
        // The spectrum layer and shape layer are added after both equalizers.
        clearLayer.addLayer(effectLayer);
        clearLayer.addLayer(albumArtLayer);

        final ParticleLayer particleLayer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_4.value(), clearLayer);
        particleLayer.setModifier(spectrum);

        return particleLayer;

    }
}
