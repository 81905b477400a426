/*
 * On page 0 it unlocks the host activity's swipe lock and logs the trending tab as true; on any
 * other page it locks swiping and logs false. The activity must be a TagBaseActivity.
 */
package app.tag.ui;

import androidx.viewpager.widget.ViewPager;

import app.feed.log.ElementLogger;

public class TagPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
  public final BaseTagFragment fragment;

  public TagPageChangeListener(BaseTagFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPageSelected(int position) {
    if (position == 0) {
      ((TagBaseActivity) fragment.getActivity()).getSwipeLock().unlock();
      ElementLogger.logTrendingTab(true);
    } else {
      ((TagBaseActivity) fragment.getActivity()).getSwipeLock().lock();
      ElementLogger.logTrendingTab(false);
    }
  }
}
