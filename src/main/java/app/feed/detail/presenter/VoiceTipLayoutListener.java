/*
 * Waits for the voice icon to be laid out before showing the one-time tip, and dismisses the tip
 * whenever the icon is not shown.
 */
package app.feed.detail.presenter;

import android.view.View;
import android.view.ViewTreeObserver;

public class VoiceTipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  public final VoiceTipPresenter presenter;
  public final View anchorView;

  public VoiceTipLayoutListener(VoiceTipPresenter presenter, View anchorView) {
    this.presenter = presenter;
    this.anchorView = anchorView;
  }

  @Override
  public void onGlobalLayout() {
    // A non-zero measured width means the bubble is positioned against a laid-out anchor. The
    // isTipShown check stops the tip from reappearing on later layout passes once it has been
    // shown.
    if (anchorView.isShown() && !presenter.isTipShown() && anchorView.getMeasuredWidth() > 0) {
      VoiceTipPresenter.showTipAt(presenter, anchorView);
    } else if (!anchorView.isShown()) {
      VoiceTipPresenter.dismissTipStatic(presenter);
    }
  }
}
