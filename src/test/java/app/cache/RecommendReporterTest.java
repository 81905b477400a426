/*
 * Drives the app end to end against a stub server. It signs a user in, opens a video's detail
 * page, taps through to the author's guest profile, and opens and scrolls the recommended-user
 * panel. It then decodes the "recommend_stats" uploads the server received. MainThreadClock.pass
 * advances the main thread's clock, and each wait is a loop with a fixed bound, so a missing view
 * or report fails the test instead of hanging it.
 */
package app.cache;

import static com.dalrario.kwik.MainThreadClock.pass;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.dalrario.kwik.R;
import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.feed.detail.SingleFeedDetailActivity;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.profile.guest.GuestProfileActivity;
import com.google.gson.JsonElement;
import com.google.protobuf.nano.MessageNano;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.test.TestConfig;
import proto.report.ReportItem;
import proto.report.ReportRequest;
import server.StubServer;

import java.util.ArrayList;
import java.util.List;

/** A guest profile's recommended-user panel reports the users it shows. */
@RunWith(RobolectricTestRunner.class)
public class RecommendReporterTest {

  @After
  public void stopServer() {
    // Stops the stub server after each test.
    StubServer.stop();
  }

  /**
   * Holds the server state's lock while listing, so entries recorded during the loop don't disturb
   * it. Each entry is a base64 string that is decoded and merged into a fresh ReportRequest.
   */
  private static List<ReportRequest> reports() throws Exception {
    List<ReportRequest> reports = new ArrayList<>();
    synchronized (StubServer.get().state) {
      for (JsonElement data : StubServer.get().state.list("recommend_stats")) {
        reports.add(MessageNano.mergeFrom(new ReportRequest(), Base64.decode(data.getAsString(), Base64.DEFAULT)));
      }
    }
    return reports;
  }

  @Test
  public void thePanelOfAGuestProfileReportsTheRecommendedUserItShows() throws Exception {
    String server = StubServer.start();
    TestConfig.prefs.edit().putString("api_server", server.substring("http://".length())).commit();
    // The image pipeline is started before any activity loads images.
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    // Lena, who follows Tomas, opens his profile from his video
    Me.getInstance().setUserId("1001").setServiceToken("st-1001").setRefreshToken("rt-1001").commitEdits();
    SingleFeedDetailActivity detail = Robolectric.buildActivity(SingleFeedDetailActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("ks://photo/5002"))).setup().get();
    // Waits up to 500 steps of 100 ms for the author's name view, which means the detail page has
    // loaded, then lets 500 ms more pass.
    for (int i = 0; i < 500 && detail.findViewById(R.id.tv_user_name) == null; i++) {
      pass(100);
    }
    pass(500);
    detail.findViewById(R.id.dummy_user_container).performClick();
    // Robolectric records the started activity but does not launch it, so the guest profile is
    // built from the captured intent.
    Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(GuestProfileActivity.class.getName(), profile.getComponent().getClassName());
    GuestProfileActivity guest = Robolectric.buildActivity(GuestProfileActivity.class, profile).setup().get();
    pass(1000);

    guest.findViewById(R.id.iv_toggle).performClick();
    pass(1000);
    // the panel opens on the platform rows; Aiko, whom Lena does not follow, comes into view on a swipe
    ((androidx.recyclerview.widget.RecyclerView) guest.findViewById(R.id.list_recommend_user)).smoothScrollToPosition(2);
    List<String> shown = new ArrayList<>();
    // The list of shown users is rebuilt from all reports on every pass, and only items of reports
    // with type 4 are counted. Polling stops once user 1003 appears or after 500 passes.
    for (int i = 0; i < 500 && !shown.contains("1003"); i++) {
      pass(100);
      shown.clear();
      for (ReportRequest report : reports()) {
        for (ReportItem item : report.type == 4 ? report.items : new ReportItem[0]) {
          shown.add(item.userId);
        }
      }
    }
    // Exactly one id, 1003, means no row shown earlier was reported and that user was not reported
    // twice.
    assertEquals("one impression, for the user shown", java.util.Collections.singletonList("1003"), shown);
  }
}
