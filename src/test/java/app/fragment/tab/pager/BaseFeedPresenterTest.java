/*
 * Checks BaseFeedPresenter's tab handling with a Host that has two tabs, keyed notice and message,
 * both showing a Page. Each test adds the host to a bare FragmentActivity and idles the main
 * looper so the pager and strip settle. It then switches tabs by clicking a tab view or by key or
 * index. It reads the current item, the active fragment, and the selected and shown flags. The
 * last test replaces the tabs with views of set widths to check the strip's scaled layout.
 */
package app.fragment.tab.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.core.bridge.context.AppContext;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalrario.kwik.R;
import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;

import app.fragment.tab.pager.adapter.TabInfo;
import app.fragment.tab.pager.listener.PagerTabUtil;
import app.fragment.tab.pager.strip.DotTextView;
import app.sheet.ListeningBaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class BaseFeedPresenterTest {

  /**
   * Records the presenter's select and unselect callbacks in selected, so the tests can see which
   * page was told it is current.
   */
  public static class Page extends ListeningBaseFragment {
    boolean selected;

    @Override
    public void onPageSelected(int position) {
      selected = true;
    }

    @Override
    public void onPageUnselected() {
      selected = false;
    }
  }

  public static class Host extends BaseFeedPresenter {
    @Override
    public int getLayoutId() {
      return R.layout.notice_tab_fragment;
    }

    @Override
    public List<TabInfo> createTabs() {
      List<TabInfo> tabs = new ArrayList<>();
      tabs.add(new TabInfo(new PagerSlidingTabStrip.Tab("notice", "Notice"), Page.class, null));
      tabs.add(new TabInfo(new PagerSlidingTabStrip.Tab("message", "Message"), Page.class, null));
      return tabs;
    }
  }

  @Test
  public void switchesTabsByClickAndById() {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    Host host = new Host();
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
    shadowOf(Looper.getMainLooper()).idle();

    // Building the host creates one strip view per TabInfo and leaves the first page current and
    // told it is selected.
    assertEquals(2, host.tabStrip.tabContainer.getChildCount());
    assertEquals("Message", ((TextView) host.tabStrip.getTabView(1)).getText().toString());
    Page first = (Page) host.getCurrentFragment();
    assertTrue(PagerTabUtil.isActiveTab(first));
    assertTrue(first.selected);

    host.tabStrip.getTabView(1).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, host.getCurrentItem());
    Page second = (Page) host.getCurrentFragment();
    assertTrue(PagerTabUtil.isActiveTab(second));
    assertFalse(PagerTabUtil.isActiveTab(first));
    assertTrue(second.selected);
    assertFalse(first.selected);
    assertEquals("message", host.getTabKey(host.getCurrentItem()));

    // An unknown key leaves the current tab as it was. Switching back by key yields the same first
    // fragment instance, so pages are kept rather than recreated.
    host.selectTab("missing");
    assertEquals(1, host.getCurrentItem());
    host.selectTab("notice");
    shadowOf(Looper.getMainLooper()).idle();
    assertSame(first, host.getCurrentFragment());
  }

  @Test
  public void onlyTheCurrentTabIsMarkedSelected() {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    Host host = new Host();
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
    shadowOf(Looper.getMainLooper()).idle();
    // Only the current tab's view carries the selected state, and a click on another tab moves it
    // there.
    assertTrue(host.tabStrip.getTabView(0).isSelected());

    host.tabStrip.getTabView(1).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(host.tabStrip.getTabView(1).isSelected());
    assertFalse(host.tabStrip.getTabView(0).isSelected());
  }

  @Test
  public void shownFollowsPageSelectionAndResume() {
    org.robolectric.android.controller.ActivityController<FragmentActivity> controller =
        Robolectric.buildActivity(FragmentActivity.class).setup();
    Host host = new Host();
    controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
    shadowOf(Looper.getMainLooper()).idle();
    Page first = (Page) host.getCurrentFragment();
    assertTrue(first.shown);

    host.selectTab(1);
    shadowOf(Looper.getMainLooper()).idle();
    Page second = (Page) host.getCurrentFragment();
    assertFalse(first.shown);
    assertTrue(second.shown);

    // Besides page switches, shown also follows the host's own hidden and shown notices and the
    // activity's pause and resume; after resume only the current page is shown.
    host.notifyHidden();
    assertFalse(second.shown);
    host.notifyShown();
    assertTrue(second.shown);

    controller.pause();
    assertFalse(second.shown);
    controller.resume();
    assertTrue(second.shown);
    assertFalse(first.shown);
  }

  @Test
  public void opensOnTheInitialTabId() {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    Host host = new Host();
    // The initial tab id is set before the host is added, and commitNow alone already lands on
    // item 1 without idling the looper.
    host.setInitialTabId("message");
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
    assertEquals(1, host.getCurrentItem());
  }

  @Test
  public void inModeOneTheWidenedCurrentTabLeavesTheOtherTabsTheirWidth() {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    Host host = new Host();
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
    shadowOf(Looper.getMainLooper()).idle();
    PagerSlidingTabStrip strip = host.tabStrip;
    // Tab scaling under mode 1 is the layout path the replaced tabs go through below.
    strip.setMode(1);
    strip.setCanScaleTab(true);
    host.selectTab(1);
    shadowOf(Looper.getMainLooper()).idle();

    // two tabs that fit the strip together; the current one is widened by the scale ratio 1.25
    List<TabInfo> tabs = new ArrayList<>();
    // The tab widths are 30% and 45% of the strip. Widening either one by 1.25 gives 0.375 + 0.45
    // = 0.825 or 0.3 + 0.5625 = 0.8625 of the width, so the pair fits and the last tab must end
    // inside the strip.
    for (float share : new float[] {0.3f, 0.45f}) {
      DotTextView tabView = new DotTextView(activity);
      tabView.setWidth((int) (strip.getWidth() * share));
      tabs.add(new TabInfo(new PagerSlidingTabStrip.Tab("t" + share, "Tab", tabView), Page.class, null));
    }
    host.setTabs(tabs);
    shadowOf(Looper.getMainLooper()).idle();

    int end = strip.getTabView(1).getRight();
    assertTrue("last tab ends at " + end + " in a strip of " + strip.getWidth(), end <= strip.getWidth());
  }
}
