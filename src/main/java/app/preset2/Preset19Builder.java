/*
 * Builds a visualizer preset from a 96-band spectrum, two mirrored spiral effects, two centred
 * album images and a particle emitter. The spirals differ only in path range and gradient
 * direction. The emitter's particles come from a ParticleSpawner2 given this builder, a new Random
 * and six colours. Everything goes into one ClearLayer that is wrapped in a ParticleLayer, with
 * the spectrum as modifier.
 */
package app.preset2;

import com.kwai.avee.facemagic.AveePreset;

import app.preset.PresetBuilder;
import app.effects.particles.AlbumArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.Effect;
import app.effects.particles.EffectLayer;
import app.effects.particles.Layer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import particle.RandomSpawner;
import app.draw.stroke.decor.GradientStops;
import app.draw.stroke.decor.SegmentedTrail;
import app.draw.stroke.decor.Spectrum;
import app.draw.stroke.decor.SpiralPath;

import java.util.Random;

public class Preset19Builder extends PresetBuilder {
   @Override
   public ParticleLayer build() {
      this.preset.addImage(new AveePreset.ImageAsset("preset19_0", this.preset.getAssetRoot() + "preset_07/img_01.png"));
      this.preset.addImage(new AveePreset.ImageAsset("preset19_1", this.preset.getAssetRoot() + "preset_07/img_02.png"));
      ClearLayer root = new ClearLayer();
      this.addMaskLayer(root);
      EffectLayer layer = new EffectLayer();
      Spectrum spectrum = new Spectrum();
      spectrum.setMode(2);
      spectrum.setBandCount(96);
      layer.setEffect(spectrum);
      Effect spiral = new Effect();
      SpiralPath path = new SpiralPath();
      // This spiral uses range 0 to 0.5 and the second uses 1 to 0.5, so the two cover opposite
      // directions of the same path.
      path.setRange(0.0F, 0.5F);
      spiral.addDecor(path);
      SegmentedTrail segment = new SegmentedTrail();
      segment.setSpacing(0.8F);
      spiral.addDecor(segment);
      GradientStops stops = new GradientStops();
      stops.addStop(-65281, 0.0F);
      stops.addStop(-16711681, 0.25F);
      stops.addStop(-256, 0.5F);
      stops.addStop(-16711681, 0.75F);
      stops.addStop(-65281, 1.0F);
      // Both gradients cycle over a 3000 period, and the second is reversed. With matching stops,
      // the two spirals show the same colour sequence running in opposite directions.
      stops.setPeriod(3000.0F);
      spiral.addDecor(stops);
      spiral.setPosition(0.5F, 0.5F);
      spiral.setScale(0.51944447F, 0.51944447F);
      spiral.setRepeat(2);
      spiral.setSpeed(0.01F);
      spiral.setAlpha(1.0F);
      spiral.setUniform("$rms", 5.0E-4F);
      // This later call leaves the alpha at 0.2, replacing the 1.0 set above. The same pattern
      // occurs on spiral2.
      spiral.setAlpha(0.2F);
      Effect spiral2 = new Effect();
      SpiralPath path2 = new SpiralPath();
      path2.setRange(1.0F, 0.5F);
      spiral2.addDecor(path2);
      SegmentedTrail segment2 = new SegmentedTrail();
      segment2.setSpacing(0.8F);
      spiral2.addDecor(segment2);
      GradientStops stops2 = new GradientStops();
      stops2.addStop(-65281, 0.0F);
      stops2.addStop(-16711681, 0.25F);
      stops2.addStop(-256, 0.5F);
      stops2.addStop(-16711681, 0.75F);
      stops2.addStop(-65281, 1.0F);
      stops2.setPeriod(3000.0F);
      stops2.setReverse(true);
      spiral2.addDecor(stops2);
      spiral2.setPosition(0.5F, 0.5F);
      spiral2.setScale(0.51944447F, 0.51944447F);
      spiral2.setRepeat(2);
      spiral2.setSpeed(0.01F);
      spiral2.setAlpha(1.0F);
      spiral2.setUniform("$rms", 5.0E-4F);
      spiral2.setAlpha(0.2F);
      Layer album1 = this.createShapeLayer("preset19_0", 0.5F, 0.5F, 0.25F, 0.25F, 0.0F);
      // The small album gets $rms 0, while the large one receives 5.0E-4 through createShapeLayer.
      album1.setUniform("$rms", 0.0F);
      AlbumArtLayer album2 = this.createShapeLayer("preset19_1", 0.5F, 0.5F, 0.5171528F, 0.5171528F, 5.0E-4F);
      album1.setAnimation(0.007F, 1.0F, 2, 5);
      Random random = new Random();
      ParticleEmitter emitter = new ParticleEmitter();
      emitter.setPosition(0.0F, 0.5F);
      emitter.setSize(1.0F, 1.0F);
      emitter.setCount(1000);
      emitter.setInterval(0.05F);
      emitter.setPathSampler(new RandomSpawner());
      emitter.setBurstCount(4);
      // Exactly six colours are supplied, matching the modulo 6 used by ParticleSpawner2 when it
      // picks a colour index.
      emitter.setFactory(new ParticleSpawner2(this, random, new int[]{-13839832, -2488220, -137978, -16680720, -980225, -6466305}));
      // The emitter is added before the spirals and album images, after the spectrum layer.
      root.addLayer(layer);
      root.addLayer(emitter);
      root.addLayer(spiral);
      root.addLayer(spiral2);
      root.addLayer(album2);
      root.addLayer(album1);
      ParticleLayer preset = new ParticleLayer(AveePreset.AveePresetType.AveePreset_7.value(), root);
      preset.setModifier(spectrum);
      return preset;
   }
}
