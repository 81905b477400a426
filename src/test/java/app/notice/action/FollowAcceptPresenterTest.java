/*
 * Opens the notice list as user 1001 against StubServer, finds the visible Accept button of a
 * follow-request notice, clicks it and waits until the server's state records the follow. It
 * reuses startSignedInAs1001 and pass from BlockClickListenerTest, and stopServer resets the
 * server and the API server preference afterwards.
 */
package app.notice.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.message.input.BlockClickListenerTest.pass;
import static app.message.input.BlockClickListenerTest.startSignedInAs1001;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.R;
import com.google.gson.JsonObject;

import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.notice.NoticeListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class FollowAcceptPresenterTest {

  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
  }

  @Test
  public void aFollowRequestsNoticeOffersAcceptAndAcceptingMakesTheRequesterAFollower() throws Exception {
    startSignedInAs1001();
    // 1003 asked to follow 1001 (the server's data)
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    NoticeListFragment notices = new NoticeListFragment();
    // commitNow attaches the fragment at once, so its adapter and list exist before polling
    // starts.
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, notices).commitNow();
    // Waits until the notices loaded from the server fill the adapter.
    for (int i = 0; i < 500 && notices.getAdapter().getItemCount() == 0; i++) {
      pass();
    }
    RecyclerView list = notices.getRecyclerView();
    // Measuring and laying out the list at a fixed 480 by 2000 creates the row views searched
    // below.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 2000);
    TextView accept = null;
    // The last row whose operate view is visible wins; rows where it is missing or hidden leave
    // accept unchanged.
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView operate = list.getChildAt(i).findViewById(R.id.operate_tv);
      accept = operate != null && operate.getVisibility() == View.VISIBLE ? operate : accept;
    }
    assertEquals("Accept", accept.getText().toString());

    accept.performClick();
    boolean follows = false;
    for (int i = 0; i < 500 && !follows; i++) {
      pass();
      // The server's follows list holds from/to JSON objects, and JsonObject equality compares
      // their properties, so the object that follow builds matches a stored entry.
      follows = StubServer.get().state.list("follows").contains(follow("1003", "1001"));
    }
    assertTrue("1003 follows 1001", follows);
  }

  /**
   * Builds the object with from and to properties in the form the server's follows list stores.
   */
  private static JsonObject follow(String from, String to) {
    JsonObject follow = new JsonObject();
    follow.addProperty("from", from);
    follow.addProperty("to", to);
    return follow;
  }
}
