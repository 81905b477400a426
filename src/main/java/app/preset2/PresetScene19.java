/*
 * Builds a layered, concentric scene of a 600-band spectrum, three particle emitters, a pulsing
 * picture, four circular line effects and a central album-art image. All of them share one centre
 * (X0, Y0). Five scale values, chosen from the screen's height/width ratio, set their relative
 * sizes. Particle appearance comes from the factory objects given to each emitter, and those
 * factories share one Random. The stack is wrapped in a ParticleLayer with the spectrum as its
 * modifier.
 */
package app.preset2;

import com.kwai.avee.aveeopen.comp.Visualizer.Elements.Segment.SegmentRendererLine;
import com.kwai.avee.facemagic.AveePreset;

import app.draw.stroke.decor.CircularPath;
import app.draw.stroke.decor.GradientStops;
import app.draw.stroke.decor.PlainTrail;
import app.draw.stroke.decor.SegmentedTrail;
import app.draw.stroke.decor.Spectrum;
import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.Effect;
import app.effects.particles.Layer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import app.effects.particles.EffectLayer;
import app.preset.PresetBuilder;
import particle.RandomSpawner;

import java.util.Random;

public class PresetScene19 extends PresetBuilder {


    @Override
    public ParticleLayer build() {

        preset.addImage(new AveePreset.ImageAsset("preset19_0", preset.getAssetRoot() + "preset_19/preset_02.png"));
        preset.addImage(new AveePreset.ImageAsset("preset19_1", preset.getAssetRoot() + "preset_19/preset_01.png"));


        final ClearLayer rootLayer = new ClearLayer();
        addMaskLayer(rootLayer);

        EffectLayer spectrumLayer = new EffectLayer();
        final Spectrum spectrum = new Spectrum();
        spectrum.setMode(2);
        spectrum.setBandCount(600);
        spectrumLayer.setEffect(spectrum);


        // scaleOne is for the art, scaleTwo for the inner ring, scaleThree for the outer ring,
        // scaleFour for both thin lines and scaleFive for the pulse picture.
        float X0 = 0.5f;
        float Y0 = 0.6263889f;
        float scaleOne = 0.3472222f;
        float scaleTwo = 0.34f;
        float scaleThree = 0.56f;
        float scaleFour = 0.14f;
        float scaleFive = 0.4f;
        final double deviser = preset.getHeight() / (preset.getWidth() * 1.f);
        // Near-square screens scale every default by 0.8, for example 0.3472222 × 0.8 = 0.27777776
        // and 0.56 × 0.8 = 0.448, and centre vertically at 0.5.
        if (deviser <= 1.25 && deviser >= 0.8) {
            scaleOne = 0.27777776f;
            scaleTwo = 0.272f;
            scaleThree = 0.448f;
            scaleFour = 0.112f;
            scaleFive = 0.32000002f;
            Y0 = 0.5f;
        } else if (deviser > 1.7) {
            scaleOne = 0.2951389f;
            scaleTwo = 0.289f;
            scaleThree = 0.476f;
            scaleFour = 0.119f;
            scaleFive = 0.34f;
            Y0 = 0.5f;
        }

        final AlbumArtLayer artLayer = new AlbumArtLayer();
        artLayer.setBlurBackground(false);
        artLayer.setPosition(X0, Y0);
        artLayer.setAnchor(0.5f, 0.5f);
        artLayer.setScale(scaleOne, scaleOne);
        artLayer.setMirror(true, true);
        artLayer.setFlip(true, true);
        artLayer.setArtPath("preset19_0");
        // Blend mode 4 is applied here and to the two thin line effects, while the other layers
        // keep their default.
        artLayer.setBlendMode(4);

        // This is the inner ring, a circular path drawn by a SegmentRendererLine at speed 0.4 with
        // all gradient stops black.
        final Effect markingCircular1 = new Effect();
        markingCircular1.addDecor(new CircularPath());
        SegmentRendererLine segmentRendererLine2 = new SegmentRendererLine();
        markingCircular1.addDecor(segmentRendererLine2);
        markingCircular1.setPosition(X0, Y0);
        markingCircular1.setScale(scaleTwo, scaleTwo);
        markingCircular1.setSpeed(.4f);
        markingCircular1.setLineWidth(10);
        markingCircular1.setAlpha(.2f);
        GradientStops gradientMarkingCircular1 = new GradientStops();
        gradientMarkingCircular1.addStop(0xFF000000, 0);
        gradientMarkingCircular1.addStop(0xFF000000, 0.5f);
        gradientMarkingCircular1.addStop(0xFF000000, 1);
        markingCircular1.addDecor(gradientMarkingCircular1);

        // This is the outer ring, with a segmented trail and a plain trail both at spacing 0.8, a
        // red-black-red gradient and a much slower speed of 0.004.
        final Effect markingCircular2 = new Effect();
        markingCircular2.addDecor(new CircularPath());
        SegmentedTrail segmentedTrail2 = new SegmentedTrail();
        segmentedTrail2.setSpacing(0.8f);
        markingCircular2.addDecor(segmentedTrail2);
        PlainTrail plainTrail2 = new PlainTrail();
        plainTrail2.setSpacing(0.8f);
        markingCircular2.addDecor(plainTrail2);
        markingCircular2.setPosition(X0, Y0);
        markingCircular2.setScale(scaleThree, scaleThree);
        markingCircular2.setSpeed(.004f);
        markingCircular2.setLineWidth(10);
        markingCircular2.setAlpha(.2f);
        GradientStops gradientMarkingCircular2 = new GradientStops();
        gradientMarkingCircular2.addStop(0xFFff0000, 0);
        gradientMarkingCircular2.addStop(0xFF000000, 0.5f);
        gradientMarkingCircular2.addStop(0xFFff0000, 1);
        markingCircular2.addDecor(gradientMarkingCircular2);

        // The two thin line effects share scale and side type, and differ in speed (0.4 vs 0.38),
        // width (4 vs 3.8) and gradient middle colour; only this one sets the "$rms" uniform.
        final Effect markingCircular3Line = new Effect();
        markingCircular3Line.addDecor(new CircularPath());
        SegmentRendererLine segmentRendererLine3 = new SegmentRendererLine();
        segmentRendererLine3.setSideType(SegmentRendererLine.SideType.SIDE_TYPE_A);
        markingCircular3Line.addDecor(segmentRendererLine3);
        markingCircular3Line.setPosition(X0, Y0);
        markingCircular3Line.setScale(scaleFour, scaleFour);
        markingCircular3Line.setSpeed(.4f);
        markingCircular3Line.setLineWidth(4);
        markingCircular3Line.setAlpha(.2f);
        markingCircular3Line.setUniform("$rms", .0004f);
        GradientStops gradientMarkingCircular3Line = new GradientStops();
        gradientMarkingCircular3Line.addStop(0xFF000000, 0);
        gradientMarkingCircular3Line.addStop(0xFFFF212D, 0.5f);
        gradientMarkingCircular3Line.addStop(0xFF000000, 1);
        markingCircular3Line.addDecor(gradientMarkingCircular3Line);
        markingCircular3Line.setBlendMode(4);

        final Effect markingCircular4Line = new Effect();
        markingCircular4Line.addDecor(new CircularPath());
        SegmentRendererLine segmentRendererLine4 = new SegmentRendererLine();
        segmentRendererLine4.setSideType(SegmentRendererLine.SideType.SIDE_TYPE_A);
        markingCircular4Line.addDecor(segmentRendererLine4);
        markingCircular4Line.setPosition(X0, Y0);
        markingCircular4Line.setScale(scaleFour, scaleFour);
        markingCircular4Line.setSpeed(.38f);
        markingCircular4Line.setLineWidth(3.8f);
        markingCircular4Line.setAlpha(.2f);
        GradientStops gradientMarkingCircular4Line = new GradientStops();
        gradientMarkingCircular4Line.addStop(0xFF000000, 0);
        gradientMarkingCircular4Line.addStop(0xFF000000, 0.5f);
        gradientMarkingCircular4Line.addStop(0xFF000000, 1);
        markingCircular4Line.addDecor(gradientMarkingCircular4Line);
        markingCircular4Line.setBlendMode(4);

        // The x is the literal 0.5f, which equals X0, so the pulse stays on the shared centre; the
        // animation is set on the returned layer afterwards.
        final Layer pictureMonkeyKingPicture = createPulseLayer("preset19_1", 0.5f, Y0, scaleFive, scaleFive, 0.f, .9f);
        pictureMonkeyKingPicture.setAnimation(0.08f, 1.2f, 5, 60);


        // A single Random instance is shared by all three particle factories, so they draw from
        // one sequence.
        final Random random = new Random();

        // The emitters differ only in spawn setup and factory: this one fires 2 particles every
        // 0.04 at scale 3, while the other two fire 6 every 0.18 at scale 6, with spark factories
        // that differ only in colour.
        final ParticleEmitter emitter1 = new ParticleEmitter();
        emitter1.setRange(0, .4f);
        emitter1.setScale(3);
        emitter1.setCount(1000);
        emitter1.setInterval(0.04f);
        emitter1.setPathSampler(new RandomSpawner());
        emitter1.setBurstCount(2);
        emitter1.setFactory(new TrailSpawner2(this, random));

        final ParticleEmitter emitter2 = new ParticleEmitter();
        emitter2.setRange(0, .4f);
        emitter2.setScale(6);
        emitter2.setCount(1000);
        emitter2.setInterval(.18f);
        emitter2.setPathSampler(new RandomSpawner());
        emitter2.setBurstCount(6);
        emitter2.setFactory(new SparkParticleA(this, random));

        final ParticleEmitter emitter3 = new ParticleEmitter();
        emitter3.setRange(0, .4f);
        emitter3.setScale(6);
        emitter3.setCount(1000);
        emitter3.setInterval(0.18f);
        emitter3.setPathSampler(new RandomSpawner());
        emitter3.setBurstCount(6);
        emitter3.setFactory(new SparkParticleB(this, random));


        // The stacking order is spectrum, particles, pulse picture, outer then inner ring, thin
        // lines, and the album art last.
        rootLayer.addLayer(spectrumLayer);
        rootLayer.addLayer(emitter1);
        rootLayer.addLayer(emitter2);
        rootLayer.addLayer(emitter3);
        rootLayer.addLayer(pictureMonkeyKingPicture);
        rootLayer.addLayer(markingCircular2);
        rootLayer.addLayer(markingCircular1);
        rootLayer.addLayer(markingCircular3Line);
        rootLayer.addLayer(markingCircular4Line);
        rootLayer.addLayer(artLayer);
        final ParticleLayer layer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_19.value(), rootLayer);
        layer.setModifier(spectrum);
        return layer;
    }
}
