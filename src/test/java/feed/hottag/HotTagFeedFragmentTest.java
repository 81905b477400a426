/*
 * Opens the home screen against a stub server, switches to its third tab and checks the
 * HotTagFeedFragment it shows. One test checks that the page's header view spans both columns of
 * the staggered grid. The other checks that the page logs a resume but no leave. openHome runs the
 * splash activity, builds HomeActivity from the intent the splash started and waits for the first
 * pages; find searches the fragment tree for the page.
 */
package feed.hottag;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.transfer.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import app.config.test.TestConfig;
import server.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HotTagFeedFragmentTest {

  @After
  public void stopServer() {
    StubServer.stop();
  }

  @Test
  public void theStatusPagesHeaderSpansBothColumns() throws Exception {
    HomeActivity activity = openHome();
    // The tab strip's first child is the container whose children are the tabs themselves.
    ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
    tabs.getChildAt(2).performClick(); // Following, Hot, Status
    HotTagFeedFragment status = null;
    // Polls up to 100 rounds of 100 ms until the page is found and its header has a parent; once
    // found, the page is not searched for again.
    for (int i = 0; i < 100 && (status == null || status.headerView == null
        || status.headerView.getParent() == null); i++) {
      Thread.sleep(100);
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
      status = status != null ? status : find(activity.getSupportFragmentManager());
    }
    // the backup tip above the statuses takes the whole row, as its header
    assertTrue(((StaggeredGridLayoutManager.LayoutParams) status.headerView.getLayoutParams()).isFullSpan());
  }

  @Test
  public void switchingToTheStatusTabLogsItsPageAsResumedNotLeft() throws Exception {
    HomeActivity activity = openHome();
    // Clearing the log keeps only the lines written after the tab switch.
    ShadowLog.clear();
    ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
    tabs.getChildAt(2).performClick(); // Following, Hot, Status (tag 16)
    // A fixed ten rounds of sleeping and idling the main looper let the switch and its page events
    // run.
    for (int i = 0; i < 10; i++) {
      Thread.sleep(100);
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
    List<String> pageLogs = new ArrayList<>();
    // Collects the messages under this log tag, where the resume and leave lines are expected.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("jsmith")) {
      pageLogs.add(item.msg);
    }
    assertTrue(pageLogs.toString(), pageLogs.contains("onPageResume: 16"));
    assertFalse(pageLogs.toString(), pageLogs.contains("onPageLeave: 16"));
  }

  private static HomeActivity openHome() throws InterruptedException {
    String server = StubServer.start();
    TestConfig.prefs.edit().putString("api_server", server.substring("http://".length())).commit();
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    Robolectric.buildActivity(SplashActivity.class).setup();
    // The intent the splash activity started is the one HomeActivity is built with.
    Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    for (int i = 0; i < 30; i++) { // the home screen's first pages load first
      Thread.sleep(100);
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
    return activity;
  }

  /**
   * Searches depth-first through each fragment and its child fragments, returning the first match
   * or null.
   */
  private static HotTagFeedFragment find(FragmentManager manager) {
    for (Fragment fragment : manager.getFragments()) {
      // An exact class match is used because instanceof would also accept subclasses.
      HotTagFeedFragment found = fragment.getClass() == HotTagFeedFragment.class // the hot page is one too
          ? (HotTagFeedFragment) fragment : find(fragment.getChildFragmentManager());
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
