/*
 * Shows a follow hint as a bubble popup rather than an inflated view: show schedules
 * FollowGuideRunnable 500 ms later, which builds the popup and stores it back through setPopup.
 * CoverEvent posts on the page's event bus show or dismiss it, and page changes dismiss it.
 * canShowNow offers it only while the feed is not followed.
 */
package app.detail.cover;

import android.annotation.SuppressLint;
import android.view.View;

import com.dalrario.kwik.detail.DetailFeed;

import app.bridge.DetailPreferences;
import app.detail.cover.state.CoverEvent;
import app.detail.cover.state.CoverGuard;
import app.detail.presenter.DetailPageContext;
import app.feed.user.FeedUserUtils;
import app.ui.bubble.BubblePopup;
import app.util.HandlerUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowGuide extends BaseGuide {

  public BubblePopup popup;

  public final Runnable showRunnable = new FollowGuideRunnable(this);

  public View getView() {
    return getRootView();
  }

  BubblePopup getPopup() {
    return popup;
  }

  void setPopup(BubblePopup popup) {
    this.popup = popup;
  }

  /**
   * Dismisses an existing popup and cancels a show that is still pending.
   */
  @Override
  public void dismissGuide() {
    HandlerUtils.removeCallbacks(showRunnable);
    if (popup != null) {
      popup.dismiss();
    }
  }

  @Override
  public boolean isGuideShowing() {
    if (popup != null) {
      return popup.isShowing();
    }
    return false;
  }

  @Override
  public void bindListeners(DetailFeed feed, DetailPageContext context) {
    // EventBus rejects a second registration of the same subscriber, so the registration is
    // guarded.
    if (!context.eventBus.isRegistered(this)) {
      context.eventBus.register(this);
    }
    context.pageRecyclerView.addOnPageChangeListener((view, dx, dy) -> {
      // Dismisses when the two reported positions differ and the last one is this page's adapter
      // position.
      if (dx != dy && dy == context.getAdapterPosition()) {
        dismissGuide();
      }
    });
  }

  @Override
  public boolean canShowNow() {
    return super.canShowNow() && !FeedUserUtils.isFeedFollowing(getModel().feed);
  }

  @Override
  public void show() {
    if (canShowNow()) {
      scheduleShow();
      // createAnimator is not overridden, so the base returns null and no animation is kept.
      animatorSet = createAnimator();
      // The preference is written now, before the delayed popup appears.
      markShown();
      getCallerContext().guideState.setShowingGuide(getGuideType());
    }
  }

  public final void scheduleShow() {
    HandlerUtils.postDelayed(showRunnable, 500);
  }

  @Override
  public boolean canShow() {
    return !DetailPreferences.hasShowFollowGuide();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(CoverEvent event) {
    if (!CoverGuard.isSingleFragmentShowing(getCallerContext())) {
      return;
    }
    // Type 1 dismisses; every other type tries to show, still gated by canShowNow.
    if (event.type != 1) {
      show();
    } else {
      dismissGuide();
    }
  }

  @Override
  public void markShown() {
    DetailPreferences.setHasShowFollowGuide(true);
  }

  @Override
  public int getGuideType() {
    return 4;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public View createView() {
    return null;
  }
}
