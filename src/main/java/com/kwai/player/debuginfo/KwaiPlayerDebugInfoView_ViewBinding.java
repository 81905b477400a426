/*
 * ButterKnife binding for KwaiPlayerDebugInfoView. The constructor looks up tv_switch_mode in the
 * source view, stores it as a TextView in mBtnSwitchMode, and fails if that view is missing or of
 * another type.
 */
package com.kwai.player.debuginfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.danmaku.ijk.media.player.R;

public class KwaiPlayerDebugInfoView_ViewBinding implements Unbinder {

  public KwaiPlayerDebugInfoView target;

  public KwaiPlayerDebugInfoView_ViewBinding(KwaiPlayerDebugInfoView target, View source) {
    this.target = target;

    target.mBtnSwitchMode = Utils.findRequiredViewAsType(source, R.id.tv_switch_mode, "field 'mBtnSwitchMode'", TextView.class);
  }

  @Override
  public void unbind() {

    // Clears only the reference to the target; mBtnSwitchMode keeps the bound view.
    target = null;
  }
}
