/*
 * Tracks scrolling of the feed detail's NestedScrollView. onBind attaches a ScrollTimeTracker, and
 * the first bind of a fragment hooks a FragmentVisibilityListener into it. Both helpers receive
 * this presenter. The static accessors expose its logger and the two positions, scrollY and
 * lastScrollY.
 */
package app.feed.detail.presenter;

import androidx.core.widget.NestedScrollView;

import com.dalrario.kwik.feed.R;

import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import app.feed.click.SingleFeedLogger;
import f.j.d.p.feeditem.FeedItem;

public class FeedScrollPresenter extends AutoPlayPresenter {
  public NestedScrollView scrollView;
  /**
   * Positions start at 0 and are stored as long values.
   */
  public long scrollY = 0L;
  public long lastScrollY = 0L;

  public static SingleFeedLogger getLoggerOf(FeedScrollPresenter feedScrollPresenter) {
    return feedScrollPresenter.getLogger();
  }

  @Override
  public void onBind() {
    super.onBind();
    scrollView = (NestedScrollView) findViewById(R.id.feed_scroll_view);
    scrollView.setOnScrollChangeListener(new ScrollTimeTracker(this));
  }

  @Override
  public void bind(FeedItem model, PlayerHolder params) {
    super.bind(model, params);
    // The visibility listener is added once per fragment.
    if (!isRebind()) {
      getFragment().bindHook(new FragmentVisibilityListener(this));
    }
  }

  public static long getScrollY(FeedScrollPresenter feedScrollPresenter) {
    return feedScrollPresenter.scrollY;
  }

  /**
   * The setter returns the value it stores, so a caller can assign and use it in one expression.
   */
  public static long setScrollY(FeedScrollPresenter feedScrollPresenter, long scrollY) {
    feedScrollPresenter.scrollY = scrollY;
    return scrollY;
  }

  public static long getLastScrollY(FeedScrollPresenter feedScrollPresenter) {
    return feedScrollPresenter.lastScrollY;
  }

  public static long setLastScrollY(FeedScrollPresenter feedScrollPresenter, long lastScrollY) {
    feedScrollPresenter.lastScrollY = lastScrollY;
    return lastScrollY;
  }
}
