/*
 * Logs tab-strip scrolling for HomeMainFragment. Scroll state 1 sets pendingSelectTab. At state 0
 * it logs the visible tab range and, if the flag is set, logs the current tab with its title
 * lowercased, then clears the flag.
 */
package app.feed.home2;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;

import app.home.feed.HomeTabLogger;
import app.util.StringUtils2;

public class TabSwitchListener implements PagerSlidingTabStrip.OnScrollListener {
  public final HomeMainFragment owner;

  public TabSwitchListener(HomeMainFragment fragment) {
    owner = fragment;
  }

  @Override
  public void onScrollStateChanged(PagerSlidingTabStrip tabStrip, int state) {
    if (state == 0) {
      HomeTabLogger.logTabRange(
          HomeMainFragment.getPageAdapter(owner).getTabItems(),
          HomeMainFragment.getTabAdapter(owner).computeVisibleRange());
      if (HomeMainFragment.isPendingSelect(owner)) {
        HomeTabLogger.logSingleFeedClick(
            owner.getCurrentTabInfo().tagId,
            owner.getCurrentTabInfo().typeCode,
            StringUtils2.toLowerCaseUs(owner.getCurrentTabInfo().localizedTitle));
        HomeMainFragment.setPendingSelect(owner, false);
      }
    } else if (state == 1) {
      HomeMainFragment.setPendingSelect(owner, true);
    }
  }

  /**
   * Position changes are ignored; only state changes are logged.
   */
  @Override
  public void onScrolled(PagerSlidingTabStrip tabStrip, int oldPosition, int newPosition) {}
}
