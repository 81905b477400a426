/*
 * Builds a scene of a 33-band spectrum, a row-shaped effect drawn with a segmented trail in
 * pink-to-orange, and four album-art pictures placed in a horizontal row. Four image assets are
 * registered first under ids that the picture layers then reference. Screen orientation,
 * getAspectBucket() and the height/width ratio pick the row's vertical position, the effect size,
 * and the pictures' scale and spacing. Everything is stacked on a ClearLayer and wrapped in a
 * ParticleLayer whose modifier is the spectrum.
 */
package app.preset2;

import com.kwai.avee.facemagic.AveePreset;

import app.draw.stroke.decor.RowPath;
import app.draw.stroke.decor.SegmentedTrail;
import app.draw.stroke.decor.Spectrum;
import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.Effect;
import app.effects.particles.EffectLayer;
import app.effects.particles.ParticleLayer;
import app.preset.PresetBuilder;

import java.util.Locale;

public class PresetScene18 extends PresetBuilder {


    @Override
    public ParticleLayer build() {

        final String[] picName = {"preset18_0", "preset18_1", "preset18_2", "preset18_3"};
        for (int i = 0; i < picName.length; ++i) {
            // With %d and i+1, the paths come out as preset_01.png to preset_04.png for the ids
            // preset18_0 to preset18_3.
            preset.addImage(new AveePreset.ImageAsset(picName[i], preset.getAssetRoot() + String.format(Locale.CHINA, "preset_06/preset_0%d.png", i + 1 )));
        }


        final ClearLayer rootLayer = new ClearLayer();
        addMaskLayer(rootLayer);

        double deviser = preset.getHeight() / (preset.getWidth() * 1.f);
        EffectLayer spectrumLayer = new EffectLayer();
        final Spectrum spectrum = new Spectrum();
        spectrum.setMode(2);
        spectrum.setBandCount(33);
        spectrumLayer.setEffect(spectrum);

        // The y of the row effect is 0.79, or 0.76 in portrait, less 0.02 more when the aspect
        // bucket is 4 (portrait then gives 0.74).
        float pictureTopOffsetCursor = 0.79f;
        if (preset.getHeight() > preset.getWidth()) {
            pictureTopOffsetCursor = 0.76f;
        }
        if (getAspectBucket() ==  4) {
            pictureTopOffsetCursor = (float) (pictureTopOffsetCursor - 0.02);
        }
        final Effect effect = new Effect();
        RowPath rowPath = new RowPath();
        effect.addDecor(rowPath);
        SegmentedTrail trail = new SegmentedTrail();
        trail.setSpacing(0.75f);
        effect.addDecor(trail);
        effect.setPosition(0.5f, pictureTopOffsetCursor);
        effect.setSize(0.6962f, 0.4f);
        effect.setSpeed(.01f);
        effect.setColors(0xFFFF00A0, 0xFFFF9A00);

        float picScaleSize = 0.2f;
        // pictureOffsetX starts unassigned, so every branch below must set it before its use in
        // setPosition.
        float pictureOffsetX;
        float pictureOffsetCursorX = 0.17405f;     //了解每张图片偏移量
        float pictureOffsetCursorY = 0.075f;      //了解图片的竖直偏移量
        float pictureTopOffsetCursor2 = 0.812f;
        // Near-square screens scale the defaults by 0.8: 0.6962 × 0.8 = 0.55696 and 0.4 × 0.8 =
        // 0.32 for the effect, 0.2 × 0.8 = 0.16 for scale, and 0.17405 × 0.8 = 0.13924 for step.
        if(deviser <= 1.25 && deviser >= 0.8) {
            effect.setSize(0.55696005f, 0.32000002f);
            picScaleSize = 0.16000001f;
            pictureOffsetX = 0.3f;
            pictureOffsetCursorX = 0.13924001f;      //了解每张图片偏移量
            pictureOffsetCursorY = 0.060000002f;      //了解图片的竖直偏移量
        }else if(deviser > 1.7) {
            effect.setSize(0.34f, 0.34f);
            picScaleSize = 0.15f;
            pictureOffsetX = 0.385f;
            pictureOffsetCursorX = 0.08f * 1.0f;     //了解每张图片偏移量
            pictureOffsetCursorY = 0.05f * 1.0f;      //了解图片的竖直偏移量
            pictureTopOffsetCursor2 = 0.845f;
        } else{
            // All other ratios keep the 0.2 scale and 0.17405 step, and start the row at x 0.25.
            pictureOffsetX = 0.25f;
        }

        final AlbumArtLayer[] pictureLayerArray = new AlbumArtLayer[picName.length];

        for (int i = 0; i < picName.length; ++i) {
            pictureLayerArray[i] = new AlbumArtLayer();
            pictureLayerArray[i].setBlurBackground(false);                  //了解特效图片是否要模糊
            pictureLayerArray[i].setAnchor(0.5f, 0.5f);
            // On any portrait screen, this sets the base y to 0.75 and replaces whichever value a
            // branch chose.
            if (preset.getHeight() > preset.getWidth()) {
                pictureTopOffsetCursor2 = 0.75f;
            }
            // x = start + i·step and y = base + stepY·height/width; for 1080x1620 (ratio 1.5,
            // portrait), y = 0.75 + 1.5 × 0.075 = 0.8625 and picture 3 sits at x = 0.25 + 3 ×
            // 0.17405 = 0.77215.
            pictureLayerArray[i].setPosition(i * pictureOffsetCursorX + pictureOffsetX,
                    pictureTopOffsetCursor2 + preset.getHeight() * pictureOffsetCursorY / preset.getWidth());
            pictureLayerArray[i].setScale(picScaleSize, picScaleSize);
            pictureLayerArray[i].setMirror(true, true);
            pictureLayerArray[i].setFlip(true, true);
            pictureLayerArray[i].setArtPath(picName[i]);
            // The third argument, i+2, runs from 2 to 5, so each picture gets its own value.
            pictureLayerArray[i].setAnimation(-0.0003f, 0.8f, i + 2, 15);
        }


        rootLayer.addLayer(spectrumLayer);
        rootLayer.addLayer(effect);
        for(int i = 0; i < picName.length; ++i) {
            rootLayer.addLayer(pictureLayerArray[i]);
        }
        final ParticleLayer layer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_6.value(), rootLayer);
        layer.setModifier(spectrum);
        return layer;
    }
}
