package kwik.lanvaro;

import kwik.lanvaro.preset.PresetItem;
import kwik.lanvaro.ui.EffectSelectCallback;

/**
 * Opens the music effect panel for an MV, seeded with its current effect.
 */
public final class LanvaRoPicker {

  public static final class Builder {
    public final LanvaRoFragment fragment = new LanvaRoFragment();

    public Builder(PresetItem current) {
      fragment.preset = current;
    }

    public Builder setOnEffectSelectedListener(EffectSelectCallback listener) {
      fragment.listener = listener;
      return this;
    }

    public LanvaRoFragment build() {
      return fragment;
    }
  }
}
