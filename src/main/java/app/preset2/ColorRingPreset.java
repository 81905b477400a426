/*
 * Builds a mirrored two-sided scene: a mask, a 19-band spectrum layer and, for each side, a
 * particle emitter plus a framebuffer group. Each group holds a motion-blurred spread tail and a
 * spark tail, both drawn along a row path. The same Spectrum instance feeds the effect layer and
 * the root's modifier. RingEmitter spawns the particles: each side shoots colored particles
 * horizontally inward from near its edge, centered on that side's group height.
 */
package app.preset2;

import android.graphics.PointF;
import android.view.animation.LinearInterpolator;

import com.kwai.avee.facemagic.AveePreset;

import java.util.Random;

import app.draw.stroke.decor.RowPath;
import app.draw.stroke.decor.SegmentedTailStyle;
import app.draw.stroke.decor.Spectrum;
import app.effects.particles.ClearLayer;
import app.effects.particles.Effect;
import app.effects.particles.EffectLayer;
import app.effects.particles.FramebufferLayer;
import app.effects.particles.MotionBlurLayer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import app.preset.PresetBuilder;
import app.render.postfx.GlRenderContext;
import app.render.postfx.Texture;
import app.util.StringUtils2;
import app.math.Vector2;
import particle.Keyframe;
import particle.Particle;
import particle.ParticleSystem;
import particle.ParticleView;
import particle.RandomSpawner;

public class ColorRingPreset extends PresetBuilder {
    /**
     * Exactly three entries are assumed: RingEmitter draws nextInt(3), and both tail builders wrap
     * their index after 2.
     */
    public static final int colors[] = new int[]{0xffed1c23, 0xff00ffff, 0xffffffff};

    public static int[] getColors() {
        return colors;
    }

    /**
     * index 0 is the left side and any larger value is the right; heightFactor is the spawn center
     * as a fraction of the height.
     */
    private static class RingEmitter implements ParticleSystem {
        public int index;
        public float heightFactor;
        public Random random;

        public RingEmitter(int index, float heightFactor) {
            this.index = index;
            this.heightFactor = heightFactor;
            random = new Random();
        }

        @Override
        public ParticleView createParticle() {
            return new Particle();
        }

        @Override
        public boolean updateParticle(GlRenderContext context, ParticleView pv, PointF position, PointF direction) {
            Particle p = (Particle) pv;
            Texture texture = context.resources.getParticleLove1Slot();

            Keyframe keyframes[] = new Keyframe[1];
            keyframes[0] = new Keyframe();
            keyframes[0].frame = getColors()[random.nextInt(3)];
            // Width and height are 1 or 2, and the tint is one of the three colors.
            keyframes[0].width = keyframes[0].height = random.nextInt(2) + 1;

            // positionY first holds the vertical spread span, not a position: on a context 1280
            // high it is about 373.
            float positionX = context.getWidth() * 0.059722222f;
            float positionY = context.getHeight() * 0.29166666f;
            // the second emitter mirrors the first on the right edge
            if (index > 0) {
                positionX = context.getWidth() - positionX;
            }

            // With height 1280 and heightFactor 0.5, the center is 640 and the offset lies in
            // about [-187, 187).
            positionY =  context.getHeight() * heightFactor + (random.nextFloat() - 0.5f) * positionY;
            p.drift = new Vector2((float) positionX, (float) positionY);

            // distance is 0.2 to 0.7 of the width and becomes the horizontal speed, negated on the
            // right side so both sides move inward.
            float distance = (float) ((random.nextFloat() * 0.5f + 0.2) * context.getWidth());
            float dx = distance;
            if (index > 0) {
               dx = -dx;
            }
            p.velocity = new Vector2(dx, 0.0f);
            p.timestamp = StringUtils2.now();
            p.looping = false;

            p.width = 0.0f;
            p.elapsed = 0.0f;
            p.progress = 0.0f;
            p.lifetime = 2.3f;
            p.size = random.nextFloat();
            p.texture = texture;
            p.keyframes = keyframes;
            p.loopEnabled = false;
            p.setActive(true);
            return true;
        }
    }

    @Override
    public ParticleLayer build() {
        ClearLayer compositeLayer = new ClearLayer();
        addMaskLayer(compositeLayer);

        EffectLayer effectLayer = new EffectLayer();
        Spectrum effect = new Spectrum();
        // The 19 bands match the 19 segments each tail style gets in the builders below.
        effect.setMode(2);
        effect.setBandCount(19);
        effectLayer.setEffect(effect);
        compositeLayer.addLayer(effectLayer);

        FramebufferLayer blurLayers[] = new FramebufferLayer[2];
        Effect shapeLayers[] = new Effect[2];
        Effect spreadShapeLayers[] = new Effect[2];
        MotionBlurLayer dropShadowLayers[] = new MotionBlurLayer[2];
        ParticleEmitter emitters[] = new ParticleEmitter[2];

        // Settings shared by both emitters are set here; position and factory are set per side in
        // the next loop.
        for (int i = 0; i < emitters.length; ++i) {
            emitters[i] = new ParticleEmitter();
            emitters[i].setSize(1.0f, 1.0f);
            emitters[i].setCount(500);
            emitters[i].setInterval(0.08f);
            emitters[i].setPathSampler(new RandomSpawner());
            emitters[i].setBlendMode(4);
            compositeLayer.addLayer(emitters[i]);
        }

        // Both pairs sum to 1, so the right side mirrors the left.
        final float sideFactorX[] = new float[]{
                0.018055556f, 0.98194444f
        };

        final float sideFactorY[] = new float[]{
                0.2734375f, 0.7265625f
        };

        // These are passed to setAlpha below, one per side.
        final float sideAngles[] = new float[]{
                (float) Math.PI * 1.5f, (float) Math.PI * 0.5f
        };

        for (int i = 0; i < emitters.length; ++i) {
            // aspect buckets above 1 keep both sides at mid height
            float positionY;
            if (getAspectBucket() > 1) {
                positionY = 0.5f;
            } else {
                // Otherwise side 0 sits at 0.273 of the height and side 1 at 0.727.
                positionY = sideFactorY[i];
            }

            dropShadowLayers[i] = new MotionBlurLayer();
            dropShadowLayers[i].setSize(1.0f, 1.0f);
            dropShadowLayers[i].setSampleCount(8);

            blurLayers[i] = new FramebufferLayer();
            blurLayers[i].setSize(0.5694444f, 0.5694444f);
            blurLayers[i].setAlpha(sideAngles[i]);

            shapeLayers[i] = new Effect();
            shapeLayers[i].addDecor(new RowPath());

            // Each side builds its own tail styles rather than sharing one instance.
            SegmentedTailStyle ds = buildSparkColors();
            shapeLayers[i].addDecor(ds);

            shapeLayers[i].setJitter(0.01f);
            shapeLayers[i].setSpeed(1.5f);
            shapeLayers[i].setScale(1.0f, 1.0f);

            spreadShapeLayers[i] = new Effect();
            spreadShapeLayers[i].addDecor(new RowPath());
            SegmentedTailStyle fs = buildFadeColors();
            spreadShapeLayers[i].addDecor(fs);
            spreadShapeLayers[i].setJitter(0.03f);
            spreadShapeLayers[i].setSpeed(1.7f);
            spreadShapeLayers[i].setScale(1.0f, 1.0f);

            // On each side the spread tail goes inside the motion-blur layer, which is added to
            // the group before the spark tail.
            dropShadowLayers[i].addLayer(spreadShapeLayers[i]);
            blurLayers[i].addLayer(dropShadowLayers[i]);
            blurLayers[i].addLayer(shapeLayers[i]);
            blurLayers[i].setPosition(sideFactorX[i], positionY);
            emitters[i].setPosition(sideFactorX[i], positionY);
            // The group's y is reused as the RingEmitter heightFactor, so particles spawn around
            // the group's height.
            emitters[i].setFactory(new RingEmitter(i, positionY));

            compositeLayer.addLayer(blurLayers[i]);
        }

        ParticleLayer root = new ParticleLayer(AveePreset.AveePresetType.AveePreset_41.value(), compositeLayer);
        root.setModifier(effect);
        return root;
    }

    /**
     * Makes 19 segments that cycle through the three colors in order, so segments 0, 3, ..., 18
     * use colors[0]; both colors of each segment are the same entry.
     */
    public final SegmentedTailStyle buildSparkColors() {
        SegmentedTailStyle ds = new SegmentedTailStyle(19);
        ds.enableColorBlend();
        ds.setStepLength(10.0f);
        ds.setInterpolator(new LinearInterpolator());
        ds.setGapLength(2.0f);
        ds.setInsetWidth(7.0f);
        int index = 0;
        for (int i = 0; i < 19; ++i) {
            ds.addSegment(new SegmentedTailStyle.Segment(i, getColors()[index], getColors()[index], false));
            index += 1;
            if (index > 2) {
                index = 0;
            }
        }
        return ds;
    }
    /**
     * Uses the same 19-segment color cycle as buildSparkColors, but with zero gap and zero inset.
     */
    public final SegmentedTailStyle buildFadeColors() {
        SegmentedTailStyle ds = new SegmentedTailStyle(19);
        ds.enableColorBlend();
        ds.setStepLength(10.0f);
        ds.setInterpolator(new LinearInterpolator());
        ds.setGapLength(0.0f);
        ds.setInsetWidth(0.0f);
        int index = 0;
        for (int i = 0; i < 19; ++i) {
            ds.addSegment(new SegmentedTailStyle.Segment(i, getColors()[index], getColors()[index], false));
            index += 1;
            if (index > 2) {
                index = 0;
            }
        }
        return ds;
    }
}
