/*
 * Player listener that hides its CoverControl's cover view when onInfo receives code 3, and
 * ignores every other code.
 */
package app.feed.player.control;

import android.view.View;

import app.torlato.EmptyPlayerListener;

/** 开始播放时隐藏 */
public class CoverVisibilityListener extends EmptyPlayerListener {
  public final CoverControl coverControl;

  public CoverVisibilityListener(CoverControl coverControl) {
    this.coverControl = coverControl;
  }

  @Override public void onInfo(int what, int extra) {
    if (what == 3) {
      CoverControl.getCoverView(coverControl).setVisibility(View.GONE);
    }
  }
}
