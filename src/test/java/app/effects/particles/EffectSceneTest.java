/*
 * Tests the layer-based effect scene drawn by a canvas renderer over a 200 by 100 viewport. A
 * Probe layer adds its name to drawn each time it is updated, which reveals draw order and which
 * layers are skipped. The tests cover layer order, nesting and visualizer lookup, pixel bounds
 * from relative position, size and anchor, fixed-step particle emission into a pool of slots, and
 * two built presets that are prepared and drawn. setUp gives each test a fresh context and
 * renderer.
 */
package app.effects.particles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.RectF;

import com.kwai.avee.facemagic.AveePreset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.draw.stroke.decor.Spectrum;
import app.gl.buffer.FrameBuffer;
import app.math.Vector2;
import app.preset2.Preset19Builder;
import app.preset2.Preset22Builder;
import app.render.postfx.CanvasRenderer;
import app.render.postfx.GlRenderContext;
import app.render.postfx.GlShaderProgram;
import particle.Particle;
import particle.ParticleSystem;
import particle.ParticleView;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class EffectSceneTest {
    private GlRenderContext context;
    /**
     * Probe names in the order their update ran, shared by every Probe of a test.
     */
    private final List<String> drawn = new ArrayList<>();

    private class Probe extends Layer {
        final String name;

        Probe(String name) {
            this.name = name;
        }

        @Override
        public void update(GlRenderContext context, FrameBuffer destination) {
            super.update(context, destination);
            // Recorded only when update is reached, so a disabled layer skipped by its parent
            // leaves no entry.
            drawn.add(name);
        }
    }

    @Before
    public void setUp() throws Exception {
        context = new GlRenderContext(null);
        // This renderer is the one whose quadCount and drawCalls the tests read back through
        // getRenderer.
        context.resources.spriteBatch = new CanvasRenderer(new GlShaderProgram("", ""), 64);
        context.setSize(200, 100);
    }

    @Test
    public void presetSceneDrawsItsLayersInTheOrderTheyWereAdded() {
        ClearLayer root = new ClearLayer();
        EffectLayer effectLayer = new EffectLayer();
        Spectrum spectrum = new Spectrum();
        effectLayer.setEffect(spectrum);
        LayerGroup group = new LayerGroup();
        Probe inner = new Probe("inner");
        Probe hidden = new Probe("hidden");
        // Disabled, so the group must skip it and "hidden" must not appear in drawn.
        hidden.setEnabled(false);
        group.addLayer(inner);
        group.addLayer(hidden);
        root.addLayer(effectLayer);
        root.addLayer(new Probe("first"));
        root.addLayer(group);
        root.addLayer(new Probe("last"));
        ParticleLayer preset = new ParticleLayer(15, root);
        // The spectrum is both the effect layer's effect and the preset's modifier; findVisualizer
        // must reach it from inside the group.
        preset.setModifier(spectrum);

        // prepare is called before the first update.
        preset.prepare(context);
        preset.update(context, null);

        // The effect layer is no Probe and adds nothing, and the group's members appear at the
        // group's place in the order.
        assertEquals(List.of("first", "inner", "last"), drawn);
        assertSame(spectrum, inner.findVisualizer());
        // The group is the probe's parent and the root its grandparent, so addLayer sets parents.
        assertSame(root, inner.getParent().getParent());
    }

    @Test
    public void layerBoundsFollowPositionSizeAndAnchorInViewportPixels() {
        Probe layer = new Probe("art");
        layer.setPosition(0.5f, 0.5f);
        layer.setSize(0.5f, 0.4f);
        layer.setAnchor(0f, 1f);

        RectF bounds = layer.getBounds(context.resources.camera);

        // In the 200 by 100 viewport the position is pixel (100, 50) and the size 100 by 40;
        // anchor (0, 1) puts that point at the left and bottom edges, so left 100, top 50 - 40 =
        // 10, right 200, bottom 50.
        assertArrayEquals(new float[] {100, 10, 200, 50},
                new float[] {bounds.left, bounds.top, bounds.right, bounds.bottom}, 1e-4f);
    }

    @Test
    public void emitterSpawnsAtTheSampledPointsOnAFixedStepAndDrawsLiveParticles() {
        ParticleEmitter emitter = new ParticleEmitter();
        List<PointF> starts = new ArrayList<>();
        // Each spawn is placed 10 px further right on the area's top edge, counted from the starts
        // recorded so far: 10 for the first, 20 for the second.
        emitter.setPathSampler((area, pos, omega) -> {
            pos.set(area.left + 10 * (starts.size() + 1), area.top);
            omega.set(0, 0);
        });
        emitter.setFactory(new ParticleSystem() {
            @Override
            public boolean updateParticle(GlRenderContext renderContext, ParticleView view, PointF pos, PointF omega) {
                Particle p = (Particle) view;
                starts.add(new PointF(pos.x, pos.y));
                p.drift = new Vector2(pos.x, pos.y);
                p.velocity = new Vector2(0, 40);
                p.lifetime = 1f;
                p.elapsed = 0f;
                p.setActive(true);
                return true;
            }

            @Override
            public ParticleView createParticle() {
                return new Particle();
            }
        });
        emitter.setCount(3);
        emitter.setInterval(0.1f);
        // A 0.25 s frame at a 0.1 s interval gives two emissions, floor(0.25 / 0.1), and leaves
        // 0.05 s in the accumulator.
        context.smoothedFrameDelta = 0.25f;

        emitter.update(context, null);

        assertEquals(2, starts.size());
        assertEquals(10f, starts.get(0).x, 1e-4);
        assertEquals(20f, starts.get(1).x, 1e-4);
        assertEquals(0.05f, emitter.accumulator, 1e-4);
        // both spawned particles moved 0.25 s at 40 px/s, the third slot stays free
        assertEquals(10f, emitter.particles[0].getPosition().y, 1e-4);
        assertEquals(2, emitter.findFreeIndex());
        // One quad for each live particle.
        assertEquals(2, context.resources.getRenderer().quadCount);

        // a long frame: only the free slot is filled (the other emissions are dropped), then the
        // two older particles outlive their one second and free their slots
        context.smoothedFrameDelta = 1f;
        // 1 s plus the 0.05 s left gives ten steps with 0.05 s over, but with two of the three
        // slots taken only one spawn fits.
        emitter.update(context, null);
        assertEquals(3, starts.size());
        // The first two particles have now lived 1.25 s, past their 1 s lifetime, so slot 0 is the
        // first free one.
        assertEquals(0, emitter.findFreeIndex());
        assertEquals(0.05f, emitter.accumulator, 1e-4);
    }

    @Test
    public void preset19EmitsFourParticlesEachIntervalFromItsPoolOfAThousand() {
        Preset19Builder builder = new Preset19Builder();
        builder.setPreset(new AveePreset(200, 100, "/presets"));
        ParticleEmitter emitter = null;
        // The last emitter among the preset's top-level layers is kept.
        for (Layer layer : ((NestedLayer) builder.createPreset().layers.get(0)).layers) {
            if (layer instanceof ParticleEmitter) {
                emitter = (ParticleEmitter) layer;
            }
        }
        // 0.12 s at the preset's 0.05 s interval gives two emissions, with 0.02 s left over.
        context.smoothedFrameDelta = 0.12f;

        emitter.update(context, null);

        // two intervals of 0.05 s, four particles each
        int started = 0;
        for (ParticleView particle : emitter.particles) {
            // A particle counts as started once it has keyframes.
            if (((Particle) particle).keyframes != null) {
                started++;
            }
        }
        assertEquals(8, started);
        assertEquals(1000, emitter.particles.length);
    }

    @Test
    public void preset22DrawsItsSpectrumBars() {
        Preset22Builder builder = new Preset22Builder();
        builder.setPreset(new AveePreset(200, 100, "/presets"));
        ParticleLayer preset = builder.createPreset();
        CanvasRenderer renderer = context.resources.getRenderer();

        preset.prepare(context);
        preset.update(context, null);

        // Either counter rising shows the preset drew something.
        assertTrue(renderer.quadCount + renderer.drawCalls > 0);
    }
}
