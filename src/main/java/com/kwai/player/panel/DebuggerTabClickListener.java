/*
 * Switches the given live panel to its debugger tab, index 1, on each click, whatever view was
 * clicked.
 */
package com.kwai.player.panel;

import android.view.View;

import com.kwai.player.debuginfo.LiveViewHodler;

/** Selects tab 1 of the live panel. */
public class DebuggerTabClickListener implements View.OnClickListener {
  private final LiveViewHodler panel;

  public DebuggerTabClickListener(LiveViewHodler panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    panel.selectTab(1);
  }
}
