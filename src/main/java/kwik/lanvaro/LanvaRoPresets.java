package kwik.lanvaro;

import com.dalrario.kwik.lanvaro.R;
import com.kwai.avee.facemagic.AveePreset;

import kwik.lanvaro.preset.PresetItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The music effects offered in the picker: "none" first, then one per visualiser preset.
 */
public final class LanvaRoPresets {

  public static List<PresetItem> getPresets() {
    List<PresetItem> presets = new ArrayList<>();
    presets.add(new PresetItem(R.drawable.ic_edit_close, null));
    for (AveePreset.AveePresetType type : AveePreset.AveePresetType.values()) {
      presets.add(new PresetItem(R.drawable.music_effect_cover, type));
    }
    return presets;
  }
}
