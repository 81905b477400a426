/*
 * A Runnable that FragmentViewPager posts to tell the fragment at a stored position that its page
 * is selected, on a later turn of the view's message queue. It does nothing unless the adapter is
 * a FragmentFactory and the fragment there implements PlayerListener.
 */
package app.ui.pager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import app.feed.report.FragmentFactory;
import app.feed.report.PlayerListener;
import app.feed.report.PositionProvider;

public class FragmentRefresher implements Runnable {

  public final FragmentViewPager pager;
  /**
   * Fixed when the task is posted; the pager's current item may have changed by the time run
   * executes.
   */
  public final int position;

  public FragmentRefresher(FragmentViewPager pager, int position) {
    this.pager = pager;
    this.position = position;
  }

  @Override
  public void run() {
    PagerAdapter adapter = pager.getAdapter();
    if (adapter instanceof FragmentFactory) {
      Fragment fragment = ((FragmentFactory) adapter).getFragmentAt(position);
      if (fragment != null && fragment instanceof PlayerListener) {
        // A fragment that reports its own position receives that value; any other fragment
        // receives 1.
        if(fragment instanceof PositionProvider) {
          ((PlayerListener) fragment).onPageSelected(((PositionProvider)fragment).getPosition());
        } else {
          ((PlayerListener) fragment).onPageSelected(1);
        }
      }
    }
  }
}
