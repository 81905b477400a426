/*
 * Builds a minimal visualizer preset with no image assets. A 36-band spectrum feeds one row-path
 * effect with a segmented trail, placed near the bottom edge at low alpha. The spectrum layer and
 * the effect are added to one ClearLayer, which is wrapped in a ParticleLayer with the spectrum as
 * modifier.
 */
package app.preset2;

import com.kwai.avee.facemagic.AveePreset;

import app.preset.PresetBuilder;
import app.effects.particles.ClearLayer;
import app.effects.particles.Effect;
import app.effects.particles.EffectLayer;
import app.effects.particles.ParticleLayer;
import app.draw.stroke.decor.RowPath;
import app.draw.stroke.decor.SegmentedTrail;
import app.draw.stroke.decor.Spectrum;

public class Preset20Builder extends PresetBuilder {
   @Override
   public ParticleLayer build() {
      ClearLayer root = new ClearLayer();
      this.addMaskLayer(root);
      EffectLayer layer = new EffectLayer();
      Spectrum spectrum = new Spectrum();
      spectrum.setMode(2);
      spectrum.setBandCount(36);
      layer.setEffect(spectrum);
      Effect effect = new Effect();
      effect.addDecor(new RowPath());
      SegmentedTrail segment = new SegmentedTrail();
      segment.setSpacing(0.6F);
      effect.addDecor(segment);
      // A y of 0.99 with a centred anchor puts the bar's middle at the bottom edge. The 1.05 x
      // scale makes it slightly wider than 1.0.
      effect.setPosition(0.485F, 0.99F);
      effect.setFlip(false, false);
      effect.setAnchor(0.5F, 0.5F);
      effect.setScale(1.05F, 0.5F);
      effect.setSpeed(0.02F);
      effect.setIndices(-1, -1);
      effect.setAlpha(0.2F);
      root.addLayer(layer);
      root.addLayer(effect);
      // This preset reuses the same Spectrum object as the ParticleLayer's modifier.
      ParticleLayer preset = new ParticleLayer(AveePreset.AveePresetType.AveePreset_20.value(), root);
      preset.setModifier(spectrum);
      return preset;
   }
}
