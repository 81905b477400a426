/*
 * A ViewPager that tells PlayerListener fragments when their page becomes selected or unselected.
 * init registers a PagerListener, and setOnPageChangeListener only stores the caller's listener so
 * PagerListener can forward events to it. Each page selection calls scheduleRefresh, which records
 * the position and posts a FragmentRefresher. The first layout does the same for the current item.
 * pendingPosition keeps the last page scheduled as selected, so the next selection can unselect
 * it.
 */
package app.ui.pager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.feed.report.FragmentFactory;
import app.feed.report.PlayerListener;

public class FragmentViewPager extends ViewPager {
  public Context context;
  public ViewPager.OnPageChangeListener pageListener;
  /**
   * Set by scheduleRefresh and never cleared, so onLayout schedules only until the first refresh.
   */
  public boolean pendingSetup = false;
  /**
   * Stays -1 until a refresh is scheduled; PagerListener treats -1 as no earlier page to unselect.
   */
  public int pendingPosition = -1;

  public FragmentViewPager(Context context) {
    super(context);
    init(context);
  }

  public FragmentViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public static OnPageChangeListener listenerOf(FragmentViewPager pager) {
    return pager.pageListener;
  }

  public static int pendingPositionOf(FragmentViewPager pager) {
    return pager.pendingPosition;
  }

  public static Fragment currentFragmentOf(FragmentViewPager pager) {
    return pager.getCurrentFragment();
  }

  private Fragment getCurrentFragment() {
    PagerAdapter adapter = this.getAdapter();
    if (adapter instanceof FragmentFactory) {
      // Any adapter that is not a FragmentFactory yields null here, as in fragmentAt.
      return ((FragmentFactory) adapter).getFragment();
    }
    return null;
  }

  public final Fragment fragmentAt(int position) {
    PagerAdapter adapter = this.getAdapter();
    if (adapter instanceof FragmentFactory) {
      return ((FragmentFactory) adapter).getFragmentAt(position);
    }
    return null;
  }

  /**
   * This calls onPageUnselected on the fragment; missing or non-listener fragments are ignored.
   */
  public final void refreshFragment(int position) {
    PagerAdapter adapter = this.getAdapter();
    if (adapter instanceof FragmentFactory) {
      Fragment fragment = ((FragmentFactory) adapter).getFragmentAt(position);
      if (fragment != null && fragment instanceof PlayerListener) {
        ((PlayerListener) fragment).onPageUnselected();
      }
    }
  }

  public final void scheduleRefresh(int position) {
    this.pendingSetup = true;
    this.pendingPosition = position;
    // Posting runs the callback on a later message-queue turn instead of inside the current layout
    // or selection callback.
    this.post(new FragmentRefresher(this, position));
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // Only layouts before the first scheduled refresh get here; later layouts see pendingSetup
    // true and skip.
    if (!pendingSetup) {
      scheduleRefresh(this.getCurrentItem());
    }
  }

  @Override
  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    this.pageListener = listener;
  }

  public final void init(Context context) {
    this.context = context;
    // Registered in the base class's listener list, separate from the single listener field that
    // setOnPageChangeListener sets.
    super.addOnPageChangeListener(new PagerListener(this));
  }

  public static Fragment fragmentOf(FragmentViewPager pager, int position) {
    return pager.fragmentAt(position);
  }

  public static void refreshFragmentOf(FragmentViewPager pager, int position) {
    pager.refreshFragment(position);
  }

  public static void scheduleRefreshOf(FragmentViewPager pager, int position) {
    pager.scheduleRefresh(position);
  }
}
