/*
 * Assembles the layer tree for preset 18 and returns it wrapped in a ParticleLayer. build
 * registers one image asset and shows it through an album-art layer. One 27-band Spectrum feeds an
 * EffectLayer and also becomes the returned layer's modifier. Two equalizer Effects share the same
 * segment color table; the second is nested inside a MotionBlurLayer, and a particle emitter is
 * placed between them. Every child ends up under one ClearLayer that first receives the mask
 * layer.
 */
package app.preset2;

import android.view.animation.LinearInterpolator;

import app.draw.stroke.decor.RowPath;
import app.draw.stroke.decor.SegmentedTailStyle;
import app.draw.stroke.decor.Spectrum;
import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.Effect;
import app.effects.particles.EffectLayer;
import app.effects.particles.MotionBlurLayer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import app.preset.PresetBuilder;
import particle.RandomSpawner;

import com.kwai.avee.facemagic.AveePreset;

import java.util.Random;

public class Preset18Effect extends PresetBuilder {

    /**
     * The array is public, static and mutable, and getColors hands out this same array, so any
     * change a caller makes to it alters the colors that later builds pass into the tail segments.
     */
    public static final int[] colors = new int[] { 0xfffff35c, 0xffff7cf2, 0xff6056ff, 0xff7ffc71};

    public static int[] getColors() {
        return colors;
    }

    @Override
    public ParticleLayer build() {
        ClearLayer clearLayer = new ClearLayer();

        addMaskLayer(clearLayer);

        // The key "preset_18_bottom" is what setArtPath below looks up, so the two strings have to
        // stay identical.
        preset.addImage(new AveePreset.ImageAsset("preset_18_bottom", preset.getAssetRoot() + "preset_18/preset_1.png"));

        final AlbumArtLayer coverLayer = new AlbumArtLayer();
        coverLayer.setBlurBackground(false);
        coverLayer.setPosition(0.5f, 0.7f);
        coverLayer.setAnchor(0.5f, 0.5f);
        coverLayer.setSize(1.0f, 2.0f);
        coverLayer.setMirror(true, true);
        coverLayer.setFlip(true, true);
        coverLayer.setArtPath("preset_18_bottom");
        coverLayer.setBlendMode(4);

        final EffectLayer eqLayer = new EffectLayer();
        final Spectrum spectrum = new Spectrum();
        spectrum.setMode(2);
        // The same 27 is passed to both SegmentedTailStyle constructors below.
        spectrum.setBandCount(27);
        eqLayer.setEffect(spectrum);

        final MotionBlurLayer blurLayer = new MotionBlurLayer();
        blurLayer.setSampleCount(8);

        // This one Random instance goes only to RandomSpriteBehavior, together with this builder.
        final Random random = new Random();

        final ParticleEmitter emitter = new ParticleEmitter();
        emitter.setPosition(0.0f, 0.5f);
        emitter.setSize(1.0f, 1.0f);
        emitter.setCount(3000);
        emitter.setInterval(0.03f);
        emitter.setPathSampler(new RandomSpawner());
        emitter.setTimeScale(4);
        emitter.setFactory(new RandomSpriteBehavior(this, random));

        final Effect eqEffect = new Effect();
        eqEffect.addDecor(new RowPath());
        final SegmentedTailStyle segmentedTail = new SegmentedTailStyle(27);
        segmentedTail.enableColorBlend();
        segmentedTail.setStepLength(8.0f);
        segmentedTail.setInterpolator(new LinearInterpolator());
        segmentedTail.setGapLength(2.0f);
        segmentedTail.setInsetWidth(3.0f);

        // Segments are added with ascending first arguments 0, 4, 8, 9, 19 and 20. This table is
        // repeated exactly for segmentedTail2, so an edit here must be copied there to keep both
        // tails alike.
        segmentedTail.addSegment(new SegmentedTailStyle.Segment(0, colors[0], colors[0], false));
        segmentedTail.addSegment(new SegmentedTailStyle.Segment(4, colors[0], colors[3], false));
        segmentedTail.addSegment(new SegmentedTailStyle.Segment(8, colors[0], colors[1], true));
        segmentedTail.addSegment(new SegmentedTailStyle.Segment(9, colors[1], colors[1], true));
        segmentedTail.addSegment(new SegmentedTailStyle.Segment(19, colors[1], colors[2], true));
        segmentedTail.addSegment(new SegmentedTailStyle.Segment(20, colors[2], colors[2], false));

        eqEffect.addDecor(segmentedTail);
        eqEffect.setPosition(0.477f, 1.0f);
        eqEffect.setFlip(false, false);
        eqEffect.setAnchor(0.5f, 0.5f);
        eqEffect.setSize(1.081f, 1.5f);
        eqEffect.setAmplitude(0.05f);
        eqEffect.setAlpha(0.5f);
        eqEffect.setBlendMode(4);

        final Effect eqEffect2 = new Effect();
        eqEffect2.addDecor(new RowPath());
        // It differs from the first tail only in step length (10 instead of 8), gap and inset
        // (both 0), and in its effect's position and size.
        final SegmentedTailStyle segmentedTail2 = new SegmentedTailStyle(27);
        segmentedTail2.enableColorBlend();
        segmentedTail2.setStepLength(10.0f);
        segmentedTail2.setInterpolator(new LinearInterpolator());
        segmentedTail2.setGapLength(0.0f);
        segmentedTail2.setInsetWidth(0.0f);

        segmentedTail2.addSegment(new SegmentedTailStyle.Segment(0, colors[0], colors[0], false));
        segmentedTail2.addSegment(new SegmentedTailStyle.Segment(4, colors[0], colors[3], false));
        segmentedTail2.addSegment(new SegmentedTailStyle.Segment(8, colors[0], colors[1], true));
        segmentedTail2.addSegment(new SegmentedTailStyle.Segment(9, colors[1], colors[1], true));
        segmentedTail2.addSegment(new SegmentedTailStyle.Segment(19, colors[1], colors[2], true));
        segmentedTail2.addSegment(new SegmentedTailStyle.Segment(20, colors[2], colors[2], false));

        eqEffect2.addDecor(segmentedTail2);
        eqEffect2.setPosition(0.48f, 1.0f);
        eqEffect2.setFlip(false, false);
        eqEffect2.setAnchor(0.5f, 0.5f);
        eqEffect2.setSize(1.0806f, 1.9f);
        eqEffect2.setAmplitude(0.05f);
        eqEffect2.setAlpha(0.5f);

        eqEffect2.setBlendMode(4);

        // Only this second equalizer goes through the motion blur; eqEffect is added straight to
        // clearLayer.
        blurLayer.addLayer(eqEffect2);

        // Children are added in this order: cover, blurred equalizer, spectrum layer, emitter,
        // sharp equalizer.
        clearLayer.addLayer(coverLayer);
        clearLayer.addLayer(blurLayer);
        clearLayer.addLayer(eqLayer);
        clearLayer.addLayer(emitter);
        clearLayer.addLayer(eqEffect);

        final ParticleLayer particleLayer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_18.value(), clearLayer);
        // The modifier is the same Spectrum instance that eqLayer holds.
        particleLayer.setModifier(spectrum);

        return particleLayer;
    }
}
