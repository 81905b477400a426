/*
 * Switches the given live panel to its basic tab, index 0, on each click, whatever view was
 * clicked.
 */
package com.kwai.player.panel;

import android.view.View;

import com.kwai.player.debuginfo.LiveViewHodler;

/** Selects tab 0 of the live panel. */
public class BasicTabClickListener implements View.OnClickListener {
  private final LiveViewHodler panel;

  public BasicTabClickListener(LiveViewHodler panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    panel.selectTab(0);
  }
}
