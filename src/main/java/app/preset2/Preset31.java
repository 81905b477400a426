/*
 * Builds a particle-visualizer preset in which circular ring effects, a pulse layer and three
 * particle emitters surround a central image, all stacked inside one clear layer. build() first
 * registers two image assets under keys that the art and pulse layers later look up. It then
 * derives every size and the shared centre height from the screen's height-to-width ratio,
 * configures each effect, and adds the children to the clear layer in a fixed order. The same
 * Spectrum instance is set on the effect layer and installed as the returned layer's modifier, so
 * both refer to one object.
 */
package app.preset2;

import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.Effect;
import app.effects.particles.EffectLayer;
import app.effects.particles.Layer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import app.draw.stroke.decor.CircularPath;
import app.draw.stroke.decor.GradientStops;
import app.draw.stroke.decor.PlainTrail;
import app.draw.stroke.decor.SegmentedTrail;
import app.draw.stroke.decor.Spectrum;
import particle.RandomSpawner;
import app.preset.PresetBuilder;
import com.kwai.avee.aveeopen.comp.Visualizer.Elements.Segment.SegmentRendererLine;
import com.kwai.avee.facemagic.AveePreset;

import java.util.Random;

public class Preset31 extends PresetBuilder {
    @Override
    public ParticleLayer build() {
        // The keys given here, not the file names, are what setArtPath and createPulseLayer use
        // later: the first file is registered as preset19_0 for the central image, the second as
        // preset19_1 for the pulse layer.
        preset.addImage(new AveePreset.ImageAsset("preset19_0", preset.getAssetRoot() + "preset_31/preset_02.png"));
        preset.addImage(new AveePreset.ImageAsset("preset19_1", preset.getAssetRoot() + "preset_31/preset_01.png"));
        ClearLayer clearLayer = new ClearLayer();
        addMaskLayer(clearLayer);
        EffectLayer effectLayer = new EffectLayer();
        Spectrum spectrum = new Spectrum();
        spectrum.setMode(2);
        spectrum.setBandCount(600);
        effectLayer.setEffect(spectrum);
        // Height over width, computed in floating point, so a portrait 1080x1920 screen gives
        // about 1.78 rather than an integer quotient of 1.
        double displayRatio = preset.getHeight() / (preset.getWidth() * 1.0f);
        // Only the near-square and tall branches below overwrite this, so the remaining branch
        // keeps 0.34 for the inner ring; the initializer also makes the variable definitely
        // assigned on every path.
        float shapeScale2 = 0.34f;
        float artworkScaleX;
        float shapeScaleX;
        float shapeScaleY;
        float shapeCenterY;
        float particleScaleX;
        // Layout values depend on the screen's aspect ratio
        if (displayRatio <= 1.25d && displayRatio >= 0.8d) {
            // Ratios from 0.8 to 1.25 inclusive land here; a 1080x1350 screen gives exactly 1.25
            // and still qualifies.
            artworkScaleX = 0.27777776f;
            shapeScale2 = 0.272f;
            shapeScaleX = 0.448f;
            shapeScaleY = 0.112f;
            shapeCenterY = 0.5f;
            particleScaleX = 0.32000002f;
        } else if (displayRatio > 1.7d) {
            // Ratios strictly above 1.7 land here, for example 1080x1920 at about 1.78; every
            // value is slightly larger than in the near-square branch.
            artworkScaleX = 0.2951389f;
            shapeScaleX = 0.476f;
            shapeScale2 = 0.289f;
            shapeScaleY = 0.119f;
            shapeCenterY = 0.5f;
            particleScaleX = 0.34f;
        } else {
            // Everything else lands here: ratios between 1.25 and 1.7 such as 1080x1440 (1.33),
            // and any ratio below 0.8 such as a 1920x1080 landscape screen (0.56). Only this
            // branch moves the shared centre off 0.5, to about 0.626, and it uses the largest
            // sizes of the three branches.
            shapeScaleX = 0.56f;
            shapeScaleY = 0.14f;
            artworkScaleX = 0.3472222f;
            shapeCenterY = 0.6263889f;
            particleScaleX = 0.4f;
        }
        // The central image uses the same centre as every ring and the pulse layer, so changing
        // shapeCenterY moves the whole composition together.
        AlbumArtLayer albumArtLayer = new AlbumArtLayer();
        albumArtLayer.setBlurBackground(false);
        albumArtLayer.setPosition(0.5f, shapeCenterY);
        albumArtLayer.setAnchor(0.5f, 0.5f);
        albumArtLayer.setSize(artworkScaleX, artworkScaleX);
        albumArtLayer.setFlip(true, true);
        albumArtLayer.setMirror(true, true);
        albumArtLayer.setArtPath("preset19_0");
        albumArtLayer.setBlendMode(4);
        // Inner ring: a circular path drawn by a line segment renderer and sized by shapeScale2
        // (0.289 on a tall screen), with three gradient stops that all use one colour at 0, 0.5
        // and 1.
        Effect shapeEffect = new Effect();
        shapeEffect.addDecor(new CircularPath());
        shapeEffect.addDecor(new SegmentRendererLine());
        shapeEffect.setPosition(0.5f, shapeCenterY);
        shapeEffect.setSize(shapeScale2, shapeScale2);
        shapeEffect.setAmplitude(0.4f);
        shapeEffect.setLineWidth(10.0f);
        shapeEffect.setSmoothing(0.2f);
        GradientStops gradientStops = new GradientStops();
        gradientStops.addStop(-16777216, 0.0f);
        gradientStops.addStop(-16777216, 0.5f);
        gradientStops.addStop(-16777216, 1.0f);
        shapeEffect.addDecor(gradientStops);
        // Outer ring, sized by shapeScaleX, the largest of the ring sizes. It draws the path with
        // both a segmented and a plain trail at the same 0.8 spacing, and its amplitude is a
        // hundredth of the inner ring's (0.004 against 0.4). Its gradient repeats one colour at 0
        // and 1 with a different middle stop.
        Effect colorShapeEffect = new Effect();
        colorShapeEffect.addDecor(new CircularPath());
        SegmentedTrail segmentedTrail = new SegmentedTrail();
        segmentedTrail.setSpacing(0.8f);
        colorShapeEffect.addDecor(segmentedTrail);
        PlainTrail plainTrail = new PlainTrail();
        plainTrail.setSpacing(0.8f);
        colorShapeEffect.addDecor(plainTrail);
        colorShapeEffect.setPosition(0.5f, shapeCenterY);
        colorShapeEffect.setSize(shapeScaleX, shapeScaleX);
        colorShapeEffect.setAmplitude(0.004f);
        colorShapeEffect.setLineWidth(10.0f);
        colorShapeEffect.setSmoothing(0.2f);
        GradientStops gradientStops2 = new GradientStops();
        gradientStops2.addStop(-65536, 0.0f);
        gradientStops2.addStop(-16777216, 0.5f);
        gradientStops2.addStop(-65536, 1.0f);
        colorShapeEffect.addDecor(gradientStops2);
        // This ring and colorShapeEffect3 are both sized by shapeScaleY and built almost
        // identically: they share the sideType value and blend mode 4. This one is slightly
        // thicker (4.0 against 3.8) and has a slightly larger amplitude (0.4 against 0.38). It
        // also sets the $rms uniform and uses a different middle gradient stop.
        Effect colorShapeEffect2 = new Effect();
        colorShapeEffect2.addDecor(new CircularPath());
        SegmentRendererLine segmentRendererLine = new SegmentRendererLine();
        SegmentRendererLine.SideType sideType = SegmentRendererLine.SideType.SIDE_TYPE_A;
        segmentRendererLine.setSideType(sideType);
        colorShapeEffect2.addDecor(segmentRendererLine);
        colorShapeEffect2.setPosition(0.5f, shapeCenterY);
        colorShapeEffect2.setSize(shapeScaleY, shapeScaleY);
        colorShapeEffect2.setAmplitude(0.4f);
        colorShapeEffect2.setLineWidth(4.0f);
        colorShapeEffect2.setSmoothing(0.2f);
        colorShapeEffect2.setUniform("$rms", 0.0004f);
        GradientStops gradientStops3 = new GradientStops();
        gradientStops3.addStop(-16777216, 0.0f);
        gradientStops3.addStop(-57043, 0.5f);
        gradientStops3.addStop(-16777216, 1.0f);
        colorShapeEffect2.addDecor(gradientStops3);
        colorShapeEffect2.setBlendMode(4);
        Effect colorShapeEffect3 = new Effect();
        colorShapeEffect3.addDecor(new CircularPath());
        SegmentRendererLine segmentRendererLine2 = new SegmentRendererLine();
        segmentRendererLine2.setSideType(sideType);
        colorShapeEffect3.addDecor(segmentRendererLine2);
        colorShapeEffect3.setPosition(0.5f, shapeCenterY);
        colorShapeEffect3.setSize(shapeScaleY, shapeScaleY);
        colorShapeEffect3.setAmplitude(0.38f);
        colorShapeEffect3.setLineWidth(3.8f);
        colorShapeEffect3.setSmoothing(0.2f);
        GradientStops gradientStops4 = new GradientStops();
        gradientStops4.addStop(-16777216, 0.0f);
        gradientStops4.addStop(-16777216, 0.5f);
        gradientStops4.addStop(-16777216, 1.0f);
        colorShapeEffect3.addDecor(gradientStops4);
        colorShapeEffect3.setBlendMode(4);
        // The pulse layer uses the second registered image key, is centred like everything else,
        // and takes particleScaleX for both size arguments.
        Layer rainLayer = createPulseLayer("preset19_1", 0.5f, shapeCenterY, particleScaleX, particleScaleX, 0.0f, 0.9f);
        rainLayer.setAnimation(0.08f, 1.2f, 5, 60);
        // One Random is handed to all three particle factories, so they draw from a single shared
        // sequence instead of each having its own.
        Random random = new Random();
        // All three emitters share position (0, 0.4), a count of 1000 and a RandomSpawner path
        // sampler. This first one has the shortest interval (0.04 against 0.18) and half the scale
        // of the other two. Each emitter gets its own colour factory.
        ParticleEmitter particleEmitter = new ParticleEmitter();
        particleEmitter.setPosition(0.0f, 0.4f);
        particleEmitter.setScale(3.0f);
        particleEmitter.setCount(1000);
        particleEmitter.setInterval(0.04f);
        particleEmitter.setPathSampler(new RandomSpawner());
        particleEmitter.setBlendMode(2);
        particleEmitter.setFactory(new ColorFlowSpawner(this, random));
        ParticleEmitter particleEmitter2 = new ParticleEmitter();
        particleEmitter2.setPosition(0.0f, 0.4f);
        particleEmitter2.setScale(6.0f);
        particleEmitter2.setCount(1000);
        particleEmitter2.setInterval(0.18f);
        particleEmitter2.setPathSampler(new RandomSpawner());
        particleEmitter2.setBlendMode(6);
        particleEmitter2.setFactory(new WarmColorSpawner(this, random));
        ParticleEmitter particleEmitter3 = new ParticleEmitter();
        particleEmitter3.setPosition(0.0f, 0.4f);
        particleEmitter3.setScale(6.0f);
        particleEmitter3.setCount(1000);
        particleEmitter3.setInterval(0.18f);
        particleEmitter3.setPathSampler(new RandomSpawner());
        particleEmitter3.setBlendMode(6);
        particleEmitter3.setFactory(new RedColorSpawner(this, random));
        // The order of these calls is the order of the clear layer's children: the spectrum layer
        // first, then the three emitters, the pulse layer, the four rings, and finally the central
        // image.
        clearLayer.addLayer(effectLayer);
        clearLayer.addLayer(particleEmitter);
        clearLayer.addLayer(particleEmitter2);
        clearLayer.addLayer(particleEmitter3);
        clearLayer.addLayer(rainLayer);
        clearLayer.addLayer(colorShapeEffect);
        clearLayer.addLayer(shapeEffect);
        clearLayer.addLayer(colorShapeEffect2);
        clearLayer.addLayer(colorShapeEffect3);
        clearLayer.addLayer(albumArtLayer);
        // The result wraps the whole tree under this preset's type value; setModifier receives the
        // same Spectrum that was placed in the effect layer at the start.
        ParticleLayer particleLayer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_31.value(), clearLayer);
        particleLayer.setModifier(spectrum);
        return particleLayer;
    }
}
