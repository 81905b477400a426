/*
 * Always-enabled provider that appends three tabs to the caller's list in order: following, hot
 * and status. Each tab is built from a key, numeric fields, a title resource and the fragment
 * class it shows.
 */
package app.home.tabs;

import com.dalrario.kwik.homepage.R;

import app.follow.feed.FollowHomeFragment;
import app.home.tabs2.HomeTabItem;

import java.util.List;

public class FollowingTabsProvider implements TabProvider {

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public void addTabs(List<HomeTabItem> tabs) {
    tabs.add(
        new HomeTabItem("following", 98, 1, R.string.tab_follow, 2, FollowHomeFragment.class));
    tabs.add(new HomeTabItem("hot", 0, 1, R.string.tab_hot, 1, home.hot.HotFeedPageFragment.class));
    tabs.add(
        new HomeTabItem(
            "status", 16, 1, R.string.tab_status, 285, feed.hottag.HotTagFeedFragment.class));
  }
}
