package com.dalrario.kwik.app.fragment.recycler.tips;

import com.dalrario.kwik.R;

/** The tips a list can show over itself, each with its layout. */
public enum TipsType {
  LOADING(R.layout.tips_loading),
  LOADING_FAILED(R.layout.tips_loading_failed);

  public final int layoutId;

  TipsType(int layoutId) {
    this.layoutId = layoutId;
  }
}
