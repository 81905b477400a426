/*
 * Despite the names, the owner's scrollY and lastScrollY hold wall-clock times written by
 * ScrollTimeTracker, not positions. On resume both are reset to 0, and on pause their difference
 * in milliseconds is logged and reported. For example, a first scroll at 10000 and a last at 13500
 * report 3500. If nothing scrolled since the resume, both stay 0 and 0 is reported.
 */
package app.feed.detail.presenter;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.feed.click.SingleFeedLogger;

/**
 * 监听页面事件，统计相关内容
 */
public class FragmentVisibilityListener extends FragmentManager.FragmentLifecycleCallbacks {
  public final FeedScrollPresenter owner;

  public FragmentVisibilityListener(FeedScrollPresenter owner) {
    this.owner = owner;
  }

  @Override public void onFragmentPaused(FragmentManager fm, Fragment f) {
    super.onFragmentPaused(fm, f);
    SingleFeedLogger logger = FeedScrollPresenter.getLoggerOf(owner);
    // Without a logger on the owner, the pause records nothing.
    if (logger != null) {
      Log.i("staylen", "onVisibilityChanged: " + (FeedScrollPresenter.getLastScrollY(owner) - FeedScrollPresenter.getScrollY(owner)));
      // Reports the time between the first and the last recorded scroll.
      logger.logShowComment(FeedScrollPresenter.getLastScrollY(owner) - FeedScrollPresenter.getScrollY(owner));
    }
  }

  @Override public void onFragmentResumed(FragmentManager fm, Fragment f) {
    super.onFragmentResumed(fm, f);
    // Zeroing scrollY makes ScrollTimeTracker treat the next scroll as the first one again.
    FeedScrollPresenter.setScrollY(owner, 0L);
    FeedScrollPresenter.setLastScrollY(owner, 0L);
  }
}
