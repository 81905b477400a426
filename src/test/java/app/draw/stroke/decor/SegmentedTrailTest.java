/*
 * Builds the fourth preset's scene over a 1080 by 1920 viewport with a counting canvas renderer,
 * feeds its spectrum layers a loud 300 Hz sine and draws the first plain effect it finds. The
 * check counts quads: seven bars drawn as single quads would give at most seven, so a higher count
 * shows loud bars are split into stacked bands.
 */
package app.draw.stroke.decor;

import static org.junit.Assert.assertTrue;

import com.kwai.avee.facemagic.AveePreset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.effects.particles.Effect;
import app.effects.particles.EffectLayer;
import app.effects.particles.Layer;
import app.effects.particles.NestedLayer;
import app.preset2.Preset4Effect;
import app.render.postfx.CanvasRenderer;
import app.render.postfx.GlRenderContext;
import app.render.postfx.GlShaderProgram;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class SegmentedTrailTest {

  @Test
  public void preset4sAutoWidthBarsAreDrawnAsStackedBands() throws Exception {
    GlRenderContext context = new GlRenderContext(null);
    CanvasRenderer renderer = new CanvasRenderer(new GlShaderProgram("", ""), 4096);
    context.resources.spriteBatch = renderer;
    context.setSize(1080, 1920);
    Preset4Effect builder = new Preset4Effect();
    builder.setPreset(new AveePreset(1080, 1920, "/presets"));
    NestedLayer scene = (NestedLayer) builder.createPreset().layers.get(0);
    Effect bars = null;
    for (Layer layer : scene.layers) {
      if (layer instanceof EffectLayer) {
        ((Spectrum) ((EffectLayer) layer).getEffect()).processAudio(buffer -> {
          for (int i = 0; i < buffer.samples.length; i++) {
            buffer.samples[i] = (short) (8000 * Math.sin(2 * Math.PI * 300 * i / buffer.sampleRate));
          }
          return buffer;
        });
      } else if (layer instanceof Effect && bars == null) {
        // Only the first effect that is not an effect layer is kept as the bars.
        bars = (Effect) layer;
      }
    }

    // The null destination leaves drawing to the context's sprite batch, which is the renderer
    // counted below.
    bars.update(context, null);

    // 7 bars; a loud bar is a stack of bands, one quad each, not one gradient quad
    assertTrue(renderer.quadCount > 7);
  }
}
