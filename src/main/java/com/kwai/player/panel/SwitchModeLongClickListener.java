package com.kwai.player.panel;

import android.view.View;

import com.kwai.player.debuginfo.KwaiPlayerDebugInfoView;

/** A long press copies the last debug reading to the clipboard. */
public class SwitchModeLongClickListener implements View.OnLongClickListener {
  private final KwaiPlayerDebugInfoView view;

  public SwitchModeLongClickListener(KwaiPlayerDebugInfoView view) {
    this.view = view;
  }

  @Override
  public boolean onLongClick(View v) {
    KwaiPlayerDebugInfoView.copyDebugInfoOf(view);
    return true;
  }
}
