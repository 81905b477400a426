/*
 * Internal page-change listener for FragmentViewPager. It forwards scroll and state events to the
 * external listener when one is set. On selection it also unselects the previously scheduled page
 * and schedules the selected callback for the new one.
 */
package app.ui.pager;

import androidx.viewpager.widget.ViewPager;

public class PagerListener implements ViewPager.OnPageChangeListener {

  public final FragmentViewPager pager;

  public PagerListener(FragmentViewPager pager) {
    this.pager = pager;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    if (FragmentViewPager.listenerOf(pager) != null) {
      FragmentViewPager.listenerOf(pager).onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
  }

  @Override
  public void onPageSelected(int position) {
    // The old page is unselected only when one was recorded, the adapter has a current fragment
    // and one at the old position, and the old position differs; moving from page 2 to 3 unselects
    // page 2, while selecting 3 again does not.
    if (FragmentViewPager.pendingPositionOf(pager) != -1
        && FragmentViewPager.currentFragmentOf(pager) != null
        && FragmentViewPager.fragmentOf(pager, FragmentViewPager.pendingPositionOf(pager)) != null
        && FragmentViewPager.pendingPositionOf(pager) != position) {
      FragmentViewPager.refreshFragmentOf(pager, FragmentViewPager.pendingPositionOf(pager));
    }
    if (FragmentViewPager.listenerOf(pager) != null) {
      FragmentViewPager.listenerOf(pager).onPageSelected(position);
    }
    // Runs after the external listener, overwriting pendingPosition with the new page and posting
    // its selected callback.
    FragmentViewPager.scheduleRefreshOf(pager, position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    if (FragmentViewPager.listenerOf(pager) != null) {
      FragmentViewPager.listenerOf(pager).onPageScrollStateChanged(state);
    }
  }
}
