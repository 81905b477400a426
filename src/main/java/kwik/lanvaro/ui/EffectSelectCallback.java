/*
 * Called with the music effect preset the user picks in the panel.
 */
package kwik.lanvaro.ui;

import kwik.lanvaro.preset.PresetItem;

public interface EffectSelectCallback {
  void onPresetSelected(PresetItem item);
}
