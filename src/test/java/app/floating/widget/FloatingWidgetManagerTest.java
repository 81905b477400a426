/*
 * Drives a deep link through the router activity against a stub server, then waits for the
 * floating widget to appear over the single-feed detail. It clicks the widget to open its
 * configured page and clicks its close view to remove it. The main-thread clock is advanced with
 * pass, and the widget is found among the window roots because it lives in a window of its own.
 */
package app.floating.widget;

import static com.dalrario.kwik.MainThreadClock.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.dalrario.kwik.R;
import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.feed.detail.SingleFeedDetailActivity;
import com.dalrario.kwik.poster.PosterActivity;
import com.dalrario.kwik.transfer.urirouter.UriRouterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.test.TestConfig;
import server.StubServer;

/** The hot-start config's floating widget over the single-feed detail (its "photo_detail" page). */
@RunWith(RobolectricTestRunner.class)
public class FloatingWidgetManagerTest {

  @After
  public void stopServer() {
    // Runs after each test so the server started inside it does not outlive it.
    StubServer.stop();
  }

  /** The widget attached to a window of its own, or null. */
  private static View widget() {
    WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
    // Scans every root the window manager knows, because the widget's window is not part of any
    // activity's view tree; the first root that holds the touch view is returned.
    for (String name : windows.getViewRootNames()) {
      View root = windows.getRootView(name);
      if (root != null && root.findViewById(R.id.fl_etr_touchview) != null) {
        return root;
      }
    }
    return null;
  }

  @Test
  public void theWidgetShowsOverTheDetailOpensItsPageAndCloses() throws Exception {
    String server = StubServer.start();
    TestConfig.prefs.edit().putString("api_server", server.substring("http://".length())).commit();
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    // Granted so that code reading the network state is not refused for lack of the permission.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    // the url comes in through the router, whose foreground fetches the hot-start config
    Robolectric.buildActivity(UriRouterActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("ks://photo/5001"))).setup();
    pass(500);
    Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(SingleFeedDetailActivity.class.getName(), detail.getComponent().getClassName());
    Robolectric.buildActivity(SingleFeedDetailActivity.class, detail).setup();
    // Polls for at most 500 rounds of 100 ms of main-thread clock and stops as soon as the widget
    // is attached.
    for (int i = 0; i < 500 && widget() == null; i++) {
      pass(100);
    }
    View widget = widget();
    assertNotNull("the detail's full-screen play shows the configured widget", widget);
    assertEquals(View.VISIBLE, widget.getVisibility());

    widget.findViewById(R.id.fl_etr_touchview).performClick();
    pass(300);
    Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("its action's ks://poster", PosterActivity.class.getName(), opened.getComponent().getClassName());

    // Closing removes the widget's window, so the scan afterwards finds no root holding the touch
    // view.
    widget.findViewById(R.id.fl_close_view).performClick();
    pass(100);
    assertNull("closed until a new config comes", widget());
  }
}
