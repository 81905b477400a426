package com.kwai.player.panel;

import android.view.View;
import android.widget.TextView;

import com.kwai.player.debuginfo.KwaiPlayerDebugInfoView;

/** Turns the overlay off or on for every view, and shows or hides the current panel to match. */
public class SwitchModeClickListener implements View.OnClickListener {
  private final KwaiPlayerDebugInfoView view;

  public SwitchModeClickListener(KwaiPlayerDebugInfoView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    boolean enabled = KwaiPlayerDebugInfoView.setDebugInfoEnabled(!KwaiPlayerDebugInfoView.isDebugInfoEnabled());
    ((TextView) v).setText(enabled ? "关" : "开");
    DebugInfoPanel panel = KwaiPlayerDebugInfoView.getCurrentPanel(view);
    if (panel != null) {
      panel.setPanelVisible(enabled);
    }
  }
}
