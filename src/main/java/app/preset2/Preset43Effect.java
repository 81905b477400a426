/*
 * Builds a scene under one clear layer that is registered through `addMaskLayer`, with a 13-band
 * spectrum that is also set as the modifier of the returned layer. The child layers are a spectrum
 * effect, an emitter of small colored dots rising from the bottom edge, a two-frame looping image,
 * a motion-blurred still color track and a spinning color track. Both tracks cycle through the
 * same three shared `colors`. `RandomBurstInitializer` picks from that palette through
 * `getColors()` when it sets up each particle.
 */
package app.preset2;

import android.graphics.PointF;
import android.view.animation.LinearInterpolator;

import app.util.StringUtils2;
import app.math.Vector2;
import app.render.postfx.GlRenderContext;
import app.effects.particles.ClearLayer;
import app.effects.particles.Effect;
import app.effects.particles.EffectLayer;
import app.effects.particles.FrameSequenceLayer;
import app.effects.particles.MotionBlurLayer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import app.draw.stroke.decor.RowPath;
import app.draw.stroke.decor.SegmentedTailStyle;
import app.draw.stroke.decor.Spectrum;
import particle.Keyframe;
import particle.Particle;
import particle.ParticleSystem;
import particle.ParticleView;
import particle.RandomSpawner;
import app.preset.PresetBuilder;
import com.kwai.avee.facemagic.AveePreset;

import java.util.Locale;
import java.util.Random;

public class Preset43Effect extends PresetBuilder {

    /**
     * Returns the shared static array itself, so a caller that writes into it changes the colors
     * used by the tracks and particles alike.
     */
    public static int[] getColors() {
        return colors;
    }

    public static final int[] colors = {0xFFFF72DC, 0xFFFFF35C, 0xFF15DDFD};

    @Override
    public ParticleLayer build() {

        ClearLayer clearLayer2 = new ClearLayer();
        addMaskLayer(clearLayer2);

        // The spectrum gets 13 bands, matching the 13 segments of each color track built below.
        EffectLayer spectrumEffectLayer = new EffectLayer();
        Spectrum spectrum = new Spectrum();
        spectrum.setMode(2);
        spectrum.setBandCount(13);
        spectrumEffectLayer.setEffect(spectrum);
        clearLayer2.addLayer(spectrumEffectLayer);

        ParticleEmitter particleLayer = new ParticleEmitter();
        particleLayer.setPosition(0, 0.5f);
        particleLayer.setSize(1, 1);
        // `RandomBurstInitializer` sets up each of up to 3000 particles, spaced 0.03 apart.
        particleLayer.setCount(3000);
        particleLayer.setInterval(0.03f);
        particleLayer.setPathSampler(new RandomSpawner());
        particleLayer.setBlendMode(4);
        particleLayer.setFactory(new RandomBurstInitializer());
        clearLayer2.addLayer(particleLayer);

        // The motion blur holds only the still track `side`. The spin track is added to the clear
        // layer directly, so it is drawn without blur.
        MotionBlurLayer motionBlurLayer = new MotionBlurLayer();
        motionBlurLayer.setSampleCount(8);
        motionBlurLayer.setSize(1, 1);
        motionBlurLayer.setStepSize(0.06f);

        Effect spinEffectLayer = new Effect();
        Effect side = new Effect();

        RowPath rowPath = new RowPath();
        rowPath.setCentered(true);
        spinEffectLayer.addDecor(rowPath);
        spinEffectLayer.addDecor(createSpinColorTrack());
        spinEffectLayer.setLineWidth(0.07f);
        spinEffectLayer.setPosition(0.5f, 1);
        spinEffectLayer.setAmplitude(0.5f);
        spinEffectLayer.setSize(1, 1);
        spinEffectLayer.setAnchor(0.5f, 0.5f);

        rowPath = new RowPath();
        rowPath.setCentered(true);
        side.addDecor(rowPath);
        side.addDecor(createStillColorTrack());
        side.setLineWidth(0.09f);
        side.setPosition(0.5f, 1);
        side.setAmplitude(0.8f);
        side.setSize(1, 1);
        side.setAnchor(0.5f, 0.5f);
        motionBlurLayer.addLayer(side);

        FrameSequenceLayer frameSequenceLayer = new FrameSequenceLayer();
        for (int i = 0; i < 2; ++i) {
            // Builds "preset_43/pic0.png" and "pic1.png" under the asset root. These are the two
            // frames that alternate every 150 units.
            String fileName = String.format(Locale.CHINA, "preset_43/pic%d.png", i);
            frameSequenceLayer.addFramePath(preset.getAssetRoot() + fileName);
        }
        frameSequenceLayer.setFitToFrame(true);
        frameSequenceLayer.setLoop(true);
        frameSequenceLayer.setFrameDuration(150);

        // The vertical position is 45 units converted to a fraction of the preset height. For
        // example, a height of 900 gives 0.05.
        frameSequenceLayer.setPosition(0.5f, 45f / preset.getHeight());
        frameSequenceLayer.setAnchor(0.5f, 0.5f);

        // The children are added in this order: spectrum, particles, frame sequence, blurred
        // track, spin track.
        clearLayer2.addLayer(frameSequenceLayer);
        clearLayer2.addLayer(motionBlurLayer);
        clearLayer2.addLayer(spinEffectLayer);

        ParticleLayer layer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_43.value(), clearLayer2);
        layer.setModifier(spectrum);
        return layer;
    }


    /**
     * Builds the spinning track with 13 segments, gap 2 and inset 3. Segment i uses `colors[i %
     * 3]` for both of its colors, because `idx` wraps from 2 back to 0. For example, segments 0,
     * 3, 6, 9 and 12 all take the first color.
     */
    public final SegmentedTailStyle createSpinColorTrack() {
        SegmentedTailStyle tailStyle = new SegmentedTailStyle(13);
        tailStyle.enableColorBlend();
        tailStyle.setStepLength(5);
        tailStyle.setInterpolator(new LinearInterpolator());
        tailStyle.setGapLength(2);
        tailStyle.setInsetWidth(3);
        int idx = 0;
        for (int i = 0; i < 13; i++) {
            SegmentedTailStyle.Segment segment = new SegmentedTailStyle.Segment(i, colors[idx], colors[idx], false);
            tailStyle.addSegment(segment);
            ++idx;
            if (idx > 2) {
                idx = 0;
            }
        }
        return tailStyle;
    }

    /**
     * Same three-color cycle over 13 segments as the spin track, but with zero gap and zero inset,
     * so the segments touch.
     */
    public final SegmentedTailStyle createStillColorTrack() {
        SegmentedTailStyle tailStyle = new SegmentedTailStyle(13);
        tailStyle.enableColorBlend();
        tailStyle.setStepLength(5);
        tailStyle.setInterpolator(new LinearInterpolator());
        tailStyle.setGapLength(0);
        tailStyle.setInsetWidth(0);
        int idx = 0;
        for (int i = 0; i < 13; i++) {
            SegmentedTailStyle.Segment segment = new SegmentedTailStyle.Segment(i, colors[idx], colors[idx], false);
            tailStyle.addSegment(segment);
            ++idx;
            if (idx > 2) {
                idx = 0;
            }
        }
        return tailStyle;
    }

    /**
     * Launches each dot from the bottom edge at a horizontal position of `end.x` times the width.
     * The dot gets a random palette color, a size of 1 to 3 and a fixed lifetime of 2.3. It starts
     * moving upward at a tenth of the screen height, with a constant acceleration of -300 on y.
     */
    private static class RandomBurstInitializer implements ParticleSystem {

        public Random random;

        public RandomBurstInitializer() {
            // Each instance creates its own unseeded `Random`, so the color and size sequences
            // differ from run to run.
            random = new Random();
        }

        @Override
        public ParticleView createParticle() {
            return new Particle();
        }

        @Override
        public boolean updateParticle(GlRenderContext env, ParticleView particle, PointF start, PointF end) {
            int colorIndex = random.nextInt(getColors().length);

            Particle p = (Particle) particle;

            Keyframe[] keyframes = new Keyframe[1];
            {
                Keyframe k = new Keyframe();
                k.frame = getColors()[colorIndex];
                // nextInt(3) returns 0..2, so the width and height are 1, 2 or 3.
                k.width = k.height = random.nextInt(3) + 1;
                keyframes[0] = k;
            }

            float acceleration = -300f;
            float startX = env.getWidth() * end.x;
            // y starts at the full height. The negative y velocity and acceleration then carry the
            // dot away from that edge, with the pull growing over time.
            float startY = env.getHeight();

            p.drift = new Vector2(startX, startY);
            p.velocity = new Vector2(0, -env.getHeight() * 0.1f);
            p.timestamp = StringUtils2.now();
            p.loopEnabled = false;
            p.acceleration = new Vector2(0, acceleration);
            p.looping = false;
            p.width = 0.0f;
            p.elapsed = 0.0f;
            p.progress = 0.0f;
            p.lifetime = 2.3f;
            p.size = random.nextFloat();
            p.keyframes = keyframes;
            p.texture = env.resources.getParticleBlur1Slot();
            p.setActive(true);

            return true;
        }
    }
}
