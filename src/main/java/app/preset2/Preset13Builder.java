/*
 * Builds a visualizer preset from four registered images, a 64-band spectrum, and a circular-path
 * effect. The three vertical anchors tree_n_y, tree_2_y and tree_3_y are chosen from the screen's
 * height-to-width ratio. They are shared by the effect, two shape layers and four grid layers, and
 * some layers are then moved again for tall or near-square screens. The layers go into one
 * ClearLayer that is wrapped in a ParticleLayer, with the spectrum as modifier.
 */
package app.preset2;

import com.kwai.avee.facemagic.AveePreset;

import app.preset.PresetBuilder;
import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.Effect;
import app.effects.particles.EffectLayer;
import app.effects.particles.Layer;
import app.effects.particles.ParticleLayer;
import app.draw.stroke.decor.CircularPath;
import app.draw.stroke.decor.GradientStops;
import app.draw.stroke.decor.SegmentedTrail;
import app.draw.stroke.decor.Spectrum;

public class Preset13Builder extends PresetBuilder {
   @Override
   public ParticleLayer build() {
      this.preset.addImage(new AveePreset.ImageAsset("preset13_0", this.preset.getAssetRoot() + "preset_01/preset_01.png"));
      this.preset.addImage(new AveePreset.ImageAsset("preset13_1", this.preset.getAssetRoot() + "preset_01/preset_02.png"));
      this.preset.addImage(new AveePreset.ImageAsset("preset13_2", this.preset.getAssetRoot() + "preset_01/preset_03.png"));
      this.preset.addImage(new AveePreset.ImageAsset("preset13_3", this.preset.getAssetRoot() + "preset_01/preset_04.png"));
      // The ratio is height divided by width. For example, a 1080 by 2340 screen gives about 2.17.
      float screenRatio = (float)this.preset.getHeight() / (1.0F * (float)this.preset.getWidth());
      ClearLayer root = new ClearLayer();
      this.addMaskLayer(root);
      EffectLayer layer = new EffectLayer();
      Spectrum spectrum = new Spectrum();
      spectrum.setMode(2);
      spectrum.setBandCount(64);
      layer.setEffect(spectrum);
      float tree_n_y;
      float tree_2_y;
      float tree_3_y;
      // Near-square ratios (0.8 to 1.25) and tall ratios (above 1.7) move all three anchors up, to
      // smaller y values, compared with the default 0.75, 0.85 and 0.8.
      if ((double)screenRatio <= 1.25D && (double)screenRatio >= 0.8D) {
         tree_n_y = 0.68F;
         tree_2_y = 0.78F;
         tree_3_y = 0.73F;
      } else if ((double)screenRatio > 1.7D) {
         tree_n_y = 0.62F;
         tree_2_y = 0.72F;
         tree_3_y = 0.68F;
      } else {
         tree_n_y = 0.75F;
         tree_2_y = 0.85F;
         tree_3_y = 0.8F;
      }

      Effect effect = new Effect();
      effect.addDecor(new CircularPath());
      SegmentedTrail segment = new SegmentedTrail();
      segment.setSpacing(0.75F);
      effect.addDecor(segment);
      // The effect and the first shape layer share x 0.5 and tree_3_y, so they stay centred on one
      // another.
      effect.setPosition(0.5F, tree_3_y);
      effect.setScale(0.33F, 0.33F);
      effect.setSpeed(0.03F);
      effect.setUniform("$rms", 4.0E-4F);
      effect.setAlpha(1.0F);
      GradientStops gradientStops = new GradientStops();
      gradientStops.addStop(-9641, 0.0F);
      gradientStops.addStop(-38144, 0.5F);
      gradientStops.addStop(-4267, 1.0F);
      effect.addDecor(gradientStops);
      AlbumArtLayer albumArtLayer = this.createShapeLayer("preset13_0", 0.5F, tree_3_y, 0.33F, 0.33F, 3.0E-4F);
      // The y offset is height * 0.15 / width, which is 0.15 times the ratio. For example, a ratio
      // of 1.5 on a default screen gives 0.8 + 0.225 = 1.025. For tall screens this value is
      // replaced by 0.83 below.
      Layer roundflower = this.createShapeLayer("preset13_1", 0.5F, tree_3_y + this.preset.getHeight() * 0.15F / (float)this.preset.getWidth(), 0.26F, 0.26F, 0.0F);
      // The image keys alternate between preset13_2 and preset13_3. All four layers share the same
      // size and animation arguments and differ only in image, x and anchor.
      Layer tree_n = this.createGridLayer("preset13_2", 0.18F, tree_2_y, 0.425F, 0.425F, -0.0024F, 1.0F, 3, 5);
      Layer tree_2 = this.createGridLayer("preset13_3", 0.15F, tree_3_y, 0.425F, 0.425F, -0.0024F, 1.0F, 3, 5);
      Layer tree_3 = this.createGridLayer("preset13_2", 0.85F, tree_3_y, 0.425F, 0.425F, -0.0024F, 1.0F, 3, 5);
      Layer tree_4 = this.createGridLayer("preset13_3", 0.82F, tree_n_y, 0.425F, 0.425F, -0.0024F, 1.0F, 3, 5);
      // Tall screens pull the four grid layers toward the centre while keeping their y anchors.
      // Near-square screens raise only tree_2 and tree_4, by 0.05 each.
      if ((double)screenRatio > 1.7D) {
         roundflower.setPosition(0.5F, 0.83F);
         tree_n.setPosition(0.22F, tree_2_y);
         tree_2.setPosition(0.32F, tree_3_y);
         tree_3.setPosition(0.68F, tree_3_y);
         tree_4.setPosition(0.78F, tree_n_y);
      } else if ((double)screenRatio <= 1.25D && (double)screenRatio >= 0.8D) {
         tree_2.setPosition(0.15F, tree_3_y - 0.05F);
         tree_4.setPosition(0.82F, tree_n_y - 0.05F);
      }

      // Layers are added to root in this order: spectrum, effect, album art, flower, then the four
      // grid layers.
      root.addLayer(layer);
      root.addLayer(effect);
      root.addLayer(albumArtLayer);
      root.addLayer(roundflower);
      root.addLayer(tree_n);
      root.addLayer(tree_2);
      root.addLayer(tree_3);
      root.addLayer(tree_4);
      ParticleLayer preset = new ParticleLayer(AveePreset.AveePresetType.AveePreset_1.value(), root);
      preset.setModifier(spectrum);
      return preset;
   }
}
