/*
 * Builds a centered scene: a mask, a 600-band spectrum, a circular line ring with a gradient, and
 * the registered image as album art added after the ring. The sizes and animation of the ring and
 * the art are chosen by aspect ratio.
 */
package app.preset2;

import com.kwai.avee.aveeopen.comp.Visualizer.Elements.Segment.SegmentRendererLine;
import com.kwai.avee.facemagic.AveePreset;

import app.draw.stroke.decor.CircularPath;
import app.draw.stroke.decor.GradientStops;
import app.draw.stroke.decor.Spectrum;
import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.Effect;
import app.effects.particles.EffectLayer;
import app.effects.particles.ParticleLayer;
import app.preset.PresetBuilder;

public class LinePreset extends PresetBuilder {

    @Override
    public ParticleLayer build() {
        // The asset id is what setArtPath uses below, so the two strings must match.
        preset.addImage(new AveePreset.ImageAsset("preset_15", preset.getAssetRoot() + "preset_15/preset_1.png"));
        ClearLayer compositeLayer = new ClearLayer();
        addMaskLayer(compositeLayer);

        EffectLayer effectLayer = new EffectLayer();
        Spectrum effect = new Spectrum();
        effect.setMode(2);
        effect.setBandCount(600);
        effectLayer.setEffect(effect);

        float artSize;
        float sphereSize;

        // near-square outputs use smaller art and ring
        double ratio = preset.getWidth() / (1.0f * preset.getHeight());
        if (ratio <= 1.25 && ratio >= 0.8) {
            artSize = 0.41555557f;
            sphereSize = 0.35999998f;
        } else {
            artSize = 0.51944447f;
            sphereSize = 0.45f;
        }

        AlbumArtLayer albumArt = new AlbumArtLayer();
        albumArt.setBlurBackground(false);
        albumArt.setCoverMode(true);
        albumArt.setPosition(0.5f, 0.5f);
        albumArt.setAnchor(0.5f, 0.5f);
        albumArt.setSize(artSize, artSize);
        albumArt.setFlip(true, true);
        albumArt.setMirror(true, true);
        albumArt.setArtPath("preset_15");
        albumArt.setBlendMode(4);
        // Overridden below for near-square outputs.
        albumArt.setAnimation(0.05f, 1.f, 5, 60);

        Effect shapeLayer = new Effect();
        shapeLayer.addDecor(new CircularPath());
        SegmentRendererLine path = new SegmentRendererLine();
        path.setSideType(SegmentRendererLine.SideType.SIDE_TYPE_A);
        shapeLayer.addDecor(path);
        shapeLayer.setPosition(0.5f, 0.5f);

        shapeLayer.setScale(sphereSize, sphereSize);
        shapeLayer.setJitter(0.08f);
        shapeLayer.setSpeed(10.f);

        shapeLayer.setAmplitude(0.2f);


        // Stops 0, 0.875 and 1.0 share one color, so the last eighth is flat and the other color
        // peaks at 0.375.
        GradientStops colorStops = new GradientStops();
        colorStops.addStop(0xffff0bbe, 0.0f);
        colorStops.addStop(0xfffaf21a, 0.375f);
        colorStops.addStop(0xffff0bbe, 0.875f);
        colorStops.addStop(0xffff0bbe, 1.0f);
        shapeLayer.addDecor(colorStops);
        shapeLayer.setAnimation(0.02f, 1.0f, 5, 60);
        // Uses the same band as above and halves the first animation argument: 0.05 to 0.025 for
        // the art and 0.02 to 0.01 for the ring.
        if (ratio <=1.25 && ratio >= 0.8) {
            albumArt.setAnimation(0.025f, 1.f, 5, 60);
            shapeLayer.setAnimation(0.01f, 1.f, 5, 60);
        }

        compositeLayer.addLayer(effectLayer);
        compositeLayer.addLayer(shapeLayer);
        compositeLayer.addLayer(albumArt);

        ParticleLayer root = new ParticleLayer(AveePreset.AveePresetType.AveePreset_15.value(), compositeLayer);
        root.setModifier(effect);
        // The tag matches the asset id registered at the start.
        root.setTag("preset_15");
        return root;
    }

}
