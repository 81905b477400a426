/*
 * Builds a masked clear group holding a 180-band spectrum effect, four trumpet images and six
 * mirrored trail effects. The images are placed as two shape layers and two audio-gated sprites.
 * The height-to-width ratio of the preset picks the images' vertical placement and the sprites'
 * minimum volume. The trails form three pairs, each with a positive and negative height, sharing
 * position, pivot, speed and animation. The spectrum is also the output's modifier.
 */
package app.preset2;

import com.kwai.avee.facemagic.AveePreset;

import app.effects.particles.AlbumArtLayer;
import app.effects.particles.AudioReactiveArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.EffectLayer;
import app.effects.particles.Effect;
import app.effects.particles.ParticleLayer;
import app.draw.stroke.decor.RowPath;
import app.draw.stroke.decor.SegmentedTrail;
import app.draw.stroke.decor.Spectrum;
import app.preset.PresetBuilder;

public class Preset23Builder extends PresetBuilder {
    @Override
    public ParticleLayer build() {

        // The four keys registered here are the texture names passed to the layer factories below.
        preset.addImage(new AveePreset.ImageAsset("trumpet_left",preset.getAssetRoot()+"preset_23/preset_02.png"));
        preset.addImage(new AveePreset.ImageAsset("trumpet_top_left",preset.getAssetRoot()+"preset_23/preset_01.png"));
        preset.addImage(new AveePreset.ImageAsset("trumpet_right",preset.getAssetRoot()+"preset_23/preset_04.png"));
        preset.addImage(new AveePreset.ImageAsset("trumpet_top_right",preset.getAssetRoot()+"preset_23/preset_03.png"));

        float w1;
        float h1;
        final float s;
        final float h2;
        final float volume;

        final float v1;

        h1 = preset.getHeight();
        w1 = preset.getWidth() * 1.f;

        // This is height over width, the inverse of getAspectRatio.
        v1 = h1 / w1;

        final ClearLayer group = new ClearLayer();
        addMaskLayer(group);

        final EffectLayer mLayer = new EffectLayer();
        final Spectrum eff = new Spectrum();
        eff.setMode(2);
        eff.setBandCount(180);
        mLayer.setEffect(eff);

        // 1080×1080 (ratio 1.0) gets minimum volume 8 and rows at 0.86 and 0.815. 1080×1920 (1.78)
        // gets 0.13, 0.68 and 0.66. 1920×1080 (0.5625) gets 0.13, 0.925 and 0.9.
        if (v1 <= 1.25 && v1 >= 0.8) {// near-square screens
            volume = 8.0f;
            s = 0.86f;
            h2 = 0.815f;
        } else if (v1 > 1.7) { // tall screens
            volume = 0.13f;
            s = 0.68f;
            h2 = 0.66f;

        } else {
            volume = 0.13f;
            s = 0.925f;
            h2 = 0.9f;
        }

        // The shape layers sit at x 0.183 and 0.817, mirrored about 0.5. Their rms of 0.001 is
        // non-zero, so the "$rms" uniform is set.
        final AlbumArtLayer mLeft = createShapeLayer("trumpet_left", 0.183f, s, 0.33f, 0.33f, 0.001f);
        final AlbumArtLayer mRight = createShapeLayer("trumpet_right", 0.817f, s, 0.33f, 0.33f, 0.001f);

        // The sprites come from createSpriteLayer disabled, at x 0.21 and 0.79. setMinVolume gives
        // them the branch's volume threshold.
        final AudioReactiveArtLayer mTopLeft = createSpriteLayer("trumpet_top_left", 0.21f, h2, 0.18f, 0.18f, 0.001f);
        mTopLeft.setAnimation(0.5f, 1.0f, 3, 5);
        mTopLeft.setMinVolume(volume);

        final AudioReactiveArtLayer mTopRight = createSpriteLayer("trumpet_top_right", 0.79f, h2, 0.18f, 0.18f, 0.001f);
        mTopRight.setAnimation(0.5f, 1.0f, 3, 5);
        mTopRight.setMinVolume(volume);

        // Each trail gets a row path plus a segmented trail at spacing 0.6 and is centred at x
        // 0.5, y 0.9 with pivot 0.52.
        final Effect mLayer1 = new Effect();
        mLayer1.addDecor(new RowPath());

        {
            final SegmentedTrail r = new SegmentedTrail();
            r.setSpacing(0.6f);
            mLayer1.addDecor(r);
        }

        mLayer1.setPosition(0.5f, 0.9f);
        mLayer1.setFlip(false, false);
        mLayer1.setPivot(0.52f, 0.5f);
        mLayer1.setSize(1.0f, 0.1f);
        mLayer1.setSpeed(0.02f);
        mLayer1.setIndices(-1, -1);
        mLayer1.setAnimation(0.5f, 1.0f, 2, 5);

        final Effect mLayer2 = new Effect();
        mLayer2.addDecor(new RowPath());

        {
            final SegmentedTrail r = new SegmentedTrail();
            r.setSpacing(0.6f);
            mLayer2.addDecor(r);
        }

        mLayer2.setPosition(0.5f, 0.9f);
        mLayer2.setFlip(false, false);
        mLayer2.setPivot(0.52f, 0.5f);
        // A negative height pairs this trail with mLayer1 on the other side of the same baseline.
        // mLayer4 and mLayer6 do the same for heights 0.4 and 0.6.
        mLayer2.setSize(1.0f, -0.1f);
        mLayer2.setSpeed(0.02f);
        mLayer2.setIndices(-1, -1);
        mLayer2.setAnimation(0.5f, 1.0f, 2, 5);

        final Effect mLayer3 = new Effect();
        mLayer3.addDecor(new RowPath());

        {
            final SegmentedTrail r = new SegmentedTrail();
            r.setSpacing(0.6f);
            mLayer3.addDecor(r);
        }

        mLayer3.setPosition(0.5f, 0.9f);
        mLayer3.setFlip(false, false);
        mLayer3.setPivot(0.52f, 0.5f);
        mLayer3.setSize(1.0f, 0.4f);
        mLayer3.setSpeed(0.02f);
        mLayer3.setIndices(-7995460, -1411);
        mLayer3.setAnimation(0.5f, 1.0f, 2, 5);

        final Effect mLayer4 = new Effect();
        mLayer4.addDecor(new RowPath());

        {
            final SegmentedTrail r = new SegmentedTrail();
            r.setSpacing(0.6f);
            mLayer4.addDecor(r);
        }

        mLayer4.setPosition(0.5f, 0.9f);
        mLayer4.setFlip(false, false);
        mLayer4.setPivot(0.52f, 0.5f);
        mLayer4.setSize(1.0f, -0.4f);
        mLayer4.setSpeed(0.02f);
        mLayer4.setIndices(-7995460, -1411);
        mLayer4.setAnimation(0.5f, 1.0f, 2, 5);

        final Effect mLayer5 = new Effect();
        mLayer5.addDecor(new RowPath());

        {
            final SegmentedTrail r = new SegmentedTrail();
            r.setSpacing(0.6f);
            mLayer5.addDecor(r);
        }

        mLayer5.setPosition(0.5f, 0.9f);
        mLayer5.setFlip(false, false);
        mLayer5.setPivot(0.52f, 0.5f);
        mLayer5.setSize(1.0f, 0.6f);
        mLayer5.setSpeed(0.02f);
        mLayer5.setIndices(-1887043652, -1879049603);
        mLayer5.setAnimation(0.5f, 1.0f, 2, 5);

        final Effect mLayer6 = new Effect();
        mLayer6.addDecor(new RowPath());

        {
            final SegmentedTrail r = new SegmentedTrail();
            r.setSpacing(0.6f);
            mLayer6.addDecor(r);
        }

        mLayer6.setPosition(0.5f, 0.9f);
        mLayer6.setFlip(false, false);
        mLayer6.setPivot(0.52f, 0.5f);
        mLayer6.setSize(1.0f, -0.6f);
        mLayer6.setSpeed(0.02f);
        mLayer6.setIndices(-1887043652, -1879049603);
        mLayer6.setAnimation(0.5f, 1.0f, 2, 5);

        // Children go in this order: spectrum, the two shape layers, the two sprites, then the
        // trail pairs from tallest (±0.6) through ±0.4 to ±0.1.
        group.addLayer(mLayer);
        group.addLayer(mLeft);
        group.addLayer(mRight);
        group.addLayer(mTopLeft);
        group.addLayer(mTopRight);
        group.addLayer(mLayer5);
        group.addLayer(mLayer6);
        group.addLayer(mLayer3);
        group.addLayer(mLayer4);
        group.addLayer(mLayer1);
        group.addLayer(mLayer2);

        // The group becomes the content of the output layer, which is tagged with this preset's
        // type value.
        final ParticleLayer out = new ParticleLayer(AveePreset.AveePresetType.AveePreset_23.value(), group);

        out.setModifier(eff);

        return out;
    }
}
