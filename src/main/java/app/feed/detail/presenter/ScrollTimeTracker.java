/*
 * Records on the owner the time of the first scroll since the last reset and keeps moving the time
 * of the latest scroll, ignoring the scroll offsets it receives.
 */
package app.feed.detail.presenter;

import androidx.core.widget.NestedScrollView;

public class ScrollTimeTracker implements NestedScrollView.OnScrollChangeListener {
  public final FeedScrollPresenter owner;

  public ScrollTimeTracker(FeedScrollPresenter owner) {
    this.owner = owner;
  }

  @Override public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    // Zero marks "no scroll yet", so only the first callback after a reset sets the start time.
    if (FeedScrollPresenter.getScrollY(owner) == 0L) {
      FeedScrollPresenter.setScrollY(owner, System.currentTimeMillis());
    }
    FeedScrollPresenter.setLastScrollY(owner, System.currentTimeMillis());
  }
}
