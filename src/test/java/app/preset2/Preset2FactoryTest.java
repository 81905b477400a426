/*
 * Builds a preset with Preset2Factory for a 1080 by 1920 size and checks that the album art layer
 * shrinks as the spectrum level rises. The spectrum is taken from the nested scene's first layer,
 * and the cover from among that scene's layers. The cover's bounds are measured at the default
 * level and again at level 100, and the ratio of the two widths is compared with a linear gain.
 */
package app.preset2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwai.avee.facemagic.AveePreset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.draw.stroke.decor.Spectrum;
import app.effects.particles.AlbumArtLayer;
import app.effects.particles.EffectLayer;
import app.effects.particles.Layer;
import app.effects.particles.NestedLayer;
import app.effects.particles.ParticleLayer;
import app.render.postfx.Camera;

@RunWith(RobolectricTestRunner.class)
public class Preset2FactoryTest {

  @Test
  public void loudMusicShrinksTheCoverThroughItsRmsGain() {
    Preset2Factory builder = new Preset2Factory();
    builder.setPreset(new AveePreset(1080, 1920, "/presets"));
    ParticleLayer root = builder.createPreset();

    assertEquals(2, root.layerIndex);
    assertEquals("/presets/preset_02/preset_02.png", builder.preset.getImages().get(0).path);
    NestedLayer scene = (NestedLayer) root.layers.get(0);
    Spectrum spectrum = (Spectrum) ((EffectLayer) scene.layers.get(0)).getEffect();
    AlbumArtLayer cover = null;
    // The last AlbumArtLayer in the scene is kept if there are several.
    for (Layer layer : scene.layers) {
      if (layer instanceof AlbumArtLayer) {
        cover = (AlbumArtLayer) layer;
      }
    }

    Camera camera = new Camera();
    // Bounds are measured against a camera with the same 1080 by 1920 viewport as the preset.
    camera.setViewport(1080, 1920);
    float quiet = cover.getBounds(camera).width();
    spectrum.level = 100f;
    float loud = cover.getBounds(camera).width();

    // 1 - 8.0E-4 * 200 = 0.84: at level 100 the loud width must be 84 percent of the quiet one,
    // within 1e-4.
    assertEquals(1f - 8.0E-4f * 200f, loud / quiet, 1e-4f);
    assertTrue(loud < quiet);
  }
}
