/*
 * Builds a spectrum visualizer preset with a row of album-art images and a gradient bar. It
 * registers 18 image assets, then drives a row-path effect from a 48-band spectrum and sets up 18
 * album-art layers. Sizes and positions of those layers depend on the screen's height-to-width
 * ratio. It sorts that ratio into a near-square band (0.8 to 1.25), a tall band (above 1.7), and a
 * default for all other ratios. Everything is added to one ClearLayer root, which is wrapped in a
 * ParticleLayer whose modifier is the same Spectrum object.
 */
package app.preset2;

import com.kwai.avee.facemagic.AveePreset;

import app.preset.PresetBuilder;
import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.Effect;
import app.effects.particles.EffectLayer;
import app.effects.particles.ParticleLayer;
import app.draw.stroke.decor.GradientStops;
import app.draw.stroke.decor.RowPath;
import app.draw.stroke.decor.SegmentedTrail;
import app.draw.stroke.decor.Spectrum;

import java.util.Locale;

public class GridPresetBuilder extends PresetBuilder {
   @Override
   public ParticleLayer build() {
      // Index r of this array becomes the art path of albums[r], so its length has to match the 18
      // album layers built below.
      String[] names = new String[18];

      for(int sub = 0; sub < 15; ++sub) {
         names[sub] = String.format(Locale.CHINA, "preset20_%02d", sub + 1);
         // Asset keys and file numbers both start at 1, so sub 0 registers key "preset20_01" for
         // preset_08/preset_01.png and sub 14 registers "preset20_15" for preset_15.png.
         this.preset.addImage(new AveePreset.ImageAsset(names[sub], this.preset.getAssetRoot() + String.format(Locale.CHINA, "preset_08/preset_%02d.png", sub + 1)));
      }

      // Keys 16 to 18 are only named here. The three calls below register them, giving keys 16 and
      // 17 the file preset_11.png and key 18 the file preset_13.png.
      for(int sub = 15; sub < 18; ++sub) {
         names[sub] = String.format(Locale.CHINA, "preset20_%02d", sub + 1);
      }

      this.preset.addImage(new AveePreset.ImageAsset(names[15], this.preset.getAssetRoot() + "preset_08/preset_11.png"));
      this.preset.addImage(new AveePreset.ImageAsset(names[16], this.preset.getAssetRoot() + "preset_08/preset_11.png"));
      this.preset.addImage(new AveePreset.ImageAsset(names[17], this.preset.getAssetRoot() + "preset_08/preset_13.png"));
      ClearLayer root = new ClearLayer();
      this.addMaskLayer(root);
      EffectLayer layer = new EffectLayer();
      Spectrum spectrum = new Spectrum();
      spectrum.setMode(2);
      spectrum.setBandCount(48);
      layer.setEffect(spectrum);
      Effect effect = new Effect();
      effect.addDecor(new RowPath());
      SegmentedTrail segment = new SegmentedTrail();
      segment.setSpacing(0.666F);
      effect.addDecor(segment);
      effect.setPosition(0.5F, 0.0F);
      effect.setScale(1.2F, -1.0F);
      effect.setSpeed(0.001F);
      effect.setAlpha(0.5F);
      GradientStops stops = new GradientStops();
      stops.addStop(-771841, 0.0F);
      stops.addStop(-14080, 0.5F);
      stops.addStop(-16722945, 1.0F);
      effect.addDecor(stops);
      float[] intervals = new float[]{0.0023F, 0.0019F, 0.0022F};
      // Multiplying by 1.0F leaves the value as is. For example, a 1080 by 1920 portrait screen
      // gives about 1.78 and lands in the tall band, while a 1000 by 1000 screen gives 1.0 and
      // lands in the near-square band.
      float screenRatio = (float)this.preset.getHeight() / (1.0F * (float)this.preset.getWidth());
      // On near-square screens each interval is scaled to 35%, so 0.0023 becomes 0.000805. The
      // layers 15 to 17 pick up these reduced values in the loop below.
      if ((double)screenRatio <= 1.25D && (double)screenRatio >= 0.8D) {
         for (int i = 0; i < intervals.length; ++i) {
            intervals[i] *= 0.35f;
         }
      }

      AlbumArtLayer[] albums = new AlbumArtLayer[18];

      for(int r = 0; r < 18; ++r) {
         albums[r] = new AlbumArtLayer();
         albums[r].setBlurBackground(false);
         albums[r].setAnchor(0.5F, 0.5F);
         albums[r].setFlip(true, true);
         albums[r].setMirror(true, true);
         albums[r].setArtPath(names[r]);
         albums[r].setBlendMode(4);
         // Layers 0 to 13 get interval 0.0026 with third argument r + 1. Layers 15 to 17 get
         // intervals[0..2] with third argument 1 to 3. Layer 14 matches neither branch, so
         // setAnimation is never called on it.
         if (r < 14) {
            albums[r].setAnimation(0.0026F, 1.0F, r + 1, 18);
         } else if (r > 14) {
            albums[r].setAnimation(intervals[r - 15], 1.0F, r - 14, 18);
         }

         // Only layers 0 to 9 are sized in this loop. Layers 10 to 17 are sized individually
         // further down.
         if (r < 10) {
            albums[r].setSize(0.1F, 0.1F);
         }
      }

      // This pass has to come after the loop, because it overwrites the 0.0026 interval that the
      // loop gave layers 10 to 13.
      if ((double)screenRatio <= 1.25D && (double)screenRatio >= 0.8D) {
         for(int r = 10; r < 14; ++r) {
            albums[r].setAnimation(0.001F, 1.0F, r + 1, 18);
         }
      }

      // These positions stay in effect only for ratios from 1.25 to 1.7 and below 0.8. Each branch
      // below overwrites some of them, but none of the sizes.
      albums[14].setPosition(0.5F, 0.84F);
      albums[14].setSize(0.33F, 0.33F);
      albums[0].setPosition(0.21199998F, 0.89F);
      albums[1].setPosition(0.27999997F, 0.89F);
      albums[2].setPosition(0.34F, 0.89F);
      albums[3].setPosition(0.39F, 0.89F);
      albums[4].setPosition(0.46999997F, 0.89F);
      albums[5].setPosition(0.551F, 0.89F);
      albums[6].setPosition(0.61F, 0.89F);
      albums[7].setPosition(0.67499995F, 0.89F);
      albums[8].setPosition(0.72999996F, 0.89F);
      albums[9].setPosition(0.78999996F, 0.89F);
      albums[10].setPosition(0.338F, 0.82F);
      albums[10].setSize(0.1F, 0.1F);
      albums[11].setPosition(0.458F, 0.76F);
      albums[11].setSize(0.07F, 0.07F);
      albums[12].setPosition(0.405F, 0.785F);
      albums[12].setSize(0.12F, 0.12F);
      albums[13].setPosition(0.538F, 0.835F);
      albums[13].setSize(0.114F, 0.114F);
      albums[15].setPosition(0.498F, 0.805F);
      albums[15].setSize(0.115F, 0.115F);
      albums[16].setPosition(0.565F, 0.778F);
      albums[16].setSize(0.11F, 0.11F);
      albums[17].setPosition(0.66F, 0.81F);
      albums[17].setSize(0.113F, 0.113F);
      // On near-square screens the ten-image row keeps its y of 0.89, while layers 10 to 17 move
      // up to smaller y values.
      if ((double)screenRatio <= 1.25D && (double)screenRatio >= 0.8D) {
         albums[14].setPosition(0.5F, 0.8F);
         albums[10].setPosition(0.338F, 0.76F);
         albums[11].setPosition(0.458F, 0.685F);
         albums[12].setPosition(0.405F, 0.745F);
         albums[13].setPosition(0.538F, 0.805F);
         albums[15].setPosition(0.498F, 0.775F);
         albums[16].setPosition(0.565F, 0.728F);
         albums[17].setPosition(0.66F, 0.78F);
      } else if ((double)screenRatio > 1.7D) {
         // On tall screens the row is spaced evenly at 0.04 steps. For example, i = 0 gives x 0.3
         // and i = 9 gives x 0.66.
         for(int i = 0; i < 10; ++i) {
            albums[i].setPosition(0.3F + (float)i * 0.04F, 0.89F);
         }

         albums[10].setPosition(0.408F, 0.75F);
         albums[11].setPosition(0.475F, 0.68F);
         albums[12].setPosition(0.445F, 0.72F);
         albums[13].setPosition(0.523F, 0.81F);
         albums[14].setPosition(0.5F, 0.8F);
         albums[15].setPosition(0.5F, 0.73F);
         albums[16].setPosition(0.538F, 0.7F);
         albums[17].setPosition(0.59F, 0.74F);
      }

      // The order of addition sets each layer's order in root: the spectrum layer, then the
      // effect, then albums[14], then albums[17] down to albums[0] with 14 skipped.
      root.addLayer(layer);
      root.addLayer(effect);
      root.addLayer(albums[14]);

      for(int r = 17; r >= 0; --r) {
         if (r != 14) {
            root.addLayer(albums[r]);
         }
      }

      // The spectrum set as modifier is the same object placed on the EffectLayer above.
      ParticleLayer preset = new ParticleLayer(AveePreset.AveePresetType.AveePreset_8.value(), root);
      preset.setModifier(spectrum);
      return preset;
   }
}
