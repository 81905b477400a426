/*
 * Always-enabled provider that appends the full set of ten home tabs in a fixed order. The first
 * three are following, hot and status, as in FollowingTabsProvider but titled with
 * R.string.follow; topic tabs follow them.
 */
package app.home.tabs;

import com.dalrario.kwik.homepage.R;

import app.feed.list3.TagFeedFragment;
import app.follow.feed.FollowHomeFragment;
import app.home.tabs2.HomeTabItem;

import java.util.List;

public class FullTabsProvider implements TabProvider {

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public void addTabs(List<HomeTabItem> tabs) {
    // Nothing checks for duplicate keys, so calling addTabs twice on one list repeats all ten
    // tabs.
    tabs.add(new HomeTabItem("following", 98, 1, R.string.follow, 2, FollowHomeFragment.class));
    tabs.add(new HomeTabItem("hot", 0, 1, R.string.tab_hot, 1, home.hot.HotFeedPageFragment.class));
    tabs.add(
        new HomeTabItem(
            "status", 16, 1, R.string.tab_status, 285, feed.hottag.HotTagFeedFragment.class));
    // Love, sad, movie and quotes open SingleFeedFragment. Music uses
    // app.feed.tag.TagFeedFragment, while comedy and talents use the imported app.feed.list3
    // TagFeedFragment.
    tabs.add(
        new HomeTabItem(
            "love", 17, 0, R.string.tab_love, 285, app.feed.single.SingleFeedFragment.class));
    tabs.add(
        new HomeTabItem(
            "music", 12, 0, R.string.tab_music, 285, app.feed.tag.TagFeedFragment.class));
    tabs.add(
        new HomeTabItem(
            "sad", 18, 0, R.string.tab_sad, 285, app.feed.single.SingleFeedFragment.class));
    tabs.add(
        new HomeTabItem(
            "comedy", 10, 1, R.string.tab_comedy, 285, TagFeedFragment.class));
    tabs.add(
        new HomeTabItem(
            "movie", 1, 0, R.string.tab_movie, 285, app.feed.single.SingleFeedFragment.class));
    tabs.add(
        new HomeTabItem(
            "quotes", 8, 0, R.string.tab_quotes, 285, app.feed.single.SingleFeedFragment.class));
    tabs.add(
        new HomeTabItem(
            "talents",
            11,
            1,
            R.string.tab_talents,
            285,
            TagFeedFragment.class));
  }
}
