/*
 * Builds a music-reactive scene and returns it as a ParticleLayer. It registers two images, then
 * creates a 64-band spectrum effect and a circular ring drawn with a segmented trail and a
 * cyan/green gradient. A central album-art layer shares the ring's centre and size, and five small
 * animated picture layers sit around it. Size and placement are picked from the screen's
 * height/width ratio before the layers are stacked on a ClearLayer. The spectrum is passed both to
 * its own layer and as the modifier of the returned layer.
 */
package app.preset2;

import com.kwai.avee.facemagic.AveePreset;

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

public class PresetScene17 extends PresetBuilder {



    public PresetScene17(){
    }


    @Override
    public ParticleLayer build() {

        // The ids registered here ("preset17_0", "preset17_1") are the keys later passed to
        // setArtPath, so the two must stay in sync.
        preset.addImage(new AveePreset.ImageAsset("preset17_0", preset.getAssetRoot() + "preset_05/preset_01.png"));
        preset.addImage(new AveePreset.ImageAsset("preset17_1", preset.getAssetRoot() + "preset_05/preset_02.png"));

        ClearLayer rootLayer = new ClearLayer();
        // Called on the root before any scene layer is added, so whatever it attaches comes first
        // in the stack.
        addMaskLayer(rootLayer);

        EffectLayer spectrumLayer = new EffectLayer();
        final Spectrum spectrum = new Spectrum();
        spectrum.setMode(2);
        spectrum.setBandCount(64);
        spectrumLayer.setEffect(spectrum);


        final Effect spectrumPathRing = new Effect();
        spectrumPathRing.addDecor(new CircularPath());
        SegmentedTrail trail = new SegmentedTrail();
        trail.setSpacing(0.75f);
        spectrumPathRing.addDecor(trail);
        // The position and size set here are defaults; each branch of the ratio test below sets
        // them again.
        spectrumPathRing.setPosition(0.5f, 0.8f);
        spectrumPathRing.setSize(0.36f, 0.36f);
        spectrumPathRing.setSpeed(.01f);
        spectrumPathRing.setUniform("$rms", .0004f);
        final GradientStops gradient = new GradientStops();
        gradient.addStop(0xFF00FBFF, 0);
        gradient.addStop(0xFF23B160, 0.33f);
        gradient.addStop(0xFF00FBFF, 0.66f);
        gradient.addStop(0xFF23B160, 1);
        spectrumPathRing.addDecor(gradient);
        spectrumPathRing.setAlpha(1);


        final AlbumArtLayer artLayer = new AlbumArtLayer();
        artLayer.setBlurBackground(false);
        artLayer.setPosition(0.5f, 0.8f);
        artLayer.setAnchor(0.5f, 0.5f);
        artLayer.setScale(0.36f, 0.36f);
        artLayer.setMirror(true, true);
        artLayer.setFlip(true, true);
        artLayer.setArtPath("preset17_0");
        artLayer.setUniform("$rms", .0004f);

        // pMostArray holds five (x, y) pairs, with layer i at indices 2i and 2i+1; sMostArray
        // holds one uniform scale per layer.
        final float[] pMostArray = { 0.19f, 0.8f, 0.175f, 0.86f, 0.32f,   0.9f, 0.76f, 0.78f, 0.82f, 0.84f};
        final float[] sMostArray = {0.042f, 0.03f, 0.03f, 0.042f, 0.03f};
        // The ratio is height over width, and the 1.f factor forces floating-point division; for
        // example, 1080x1080 gives 1.0.
        double devise  = preset.getHeight() / (preset.getWidth() * 1.f);
        // Near-square screens (0.8 to 1.25) shrink the ring and art to 0.324 (0.9 × 0.36) and
        // raise them to y 0.75.
        if(devise <= 1.25 && devise >= 0.8) {
            spectrumPathRing.setSize(0.324f, 0.324f);
            artLayer.setScale(0.324f, 0.324f);
            spectrumPathRing.setPosition(0.5f, 0.75f);
            artLayer.setPosition(0.5f, 0.75f);
        }else if(devise > 1.7) {
            spectrumPathRing.setSize(0.324f, 0.324f);
            artLayer.setScale(0.324f, 0.324f);
            spectrumPathRing.setPosition(0.5f, 0.78f);
            artLayer.setPosition(0.5f, 0.78f);
            final float[] scaleOffset = {0.13f, 0.13f, 0.08f, -0.11f, -0.13f};
            // The loop runs length/2 = 5 times and moves only the x of each pair while shrinking
            // each scale by 0.7; for the first layer, x becomes 0.19 + 0.13 = 0.32 and the scale
            // 0.042 × 0.7 = 0.0294.
            for (int i = 0; i < pMostArray.length / 2; ++i) {
                pMostArray[i * 2] += scaleOffset[i];
                sMostArray[i]     = sMostArray[i] * 0.7f;
            }
        } else{
            spectrumPathRing.setSize(0.36f, 0.36f);
            artLayer.setScale(0.36f, 0.36f);
            spectrumPathRing.setPosition(0.5f, 0.8f);
            artLayer.setPosition(0.5f, 0.8f);
        }
        final AlbumArtLayer[] artLayerArray = new AlbumArtLayer[5];
        for (int i = 0; i < 5; ++i) {
            artLayerArray[i] = new AlbumArtLayer();
            artLayerArray[i].setBlurBackground(false);
            artLayerArray[i].setAnchor(0.5f, 0.5f);
            artLayerArray[i].setPosition(pMostArray[i * 2], pMostArray[i * 2 + 1]);
            artLayerArray[i].setScale(sMostArray[i], sMostArray[i]);
            artLayerArray[i].setMirror(true, true);
            artLayerArray[i].setFlip(true, true);
            artLayerArray[i].setArtPath("preset17_1");
            // The third argument is i*2+2, which gives 2, 4, 6, 8 and 10 across the five layers,
            // so no two share a value.
            artLayerArray[i].setAnimation(0.002f, 1.f, i * 2 + 2, 12);
        }


        // The order of addLayer calls is the stacking order: spectrum, ring, central art, then the
        // five pictures.
        rootLayer.addLayer(spectrumLayer);
        rootLayer.addLayer(spectrumPathRing);
        rootLayer.addLayer(artLayer);
        for (int i = 0; i < 5; ++i) {
            rootLayer.addLayer(artLayerArray[i]);
        }
        final ParticleLayer layer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_5.value(), rootLayer);
        // The same Spectrum instance drives spectrumLayer and is the returned layer's modifier.
        layer.setModifier(spectrum);
        return layer;
    }
}
