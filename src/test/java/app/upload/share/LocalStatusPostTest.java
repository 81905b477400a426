/*
 * Checks that a local status video found by FeedListPresenter.scanFeeds is uploaded by
 * UploadManager2 and then listed by the status API. One stub server answers as both the API and
 * the upload host, user 1001 is signed in, and the publish module gets a ShareHostAdapter as its
 * host. A movie file is written into the external statuses folder. The test then fetches the
 * status feed repeatedly until it lists two owners, and checks that the scan found one file and
 * that the feed puts the other user's status before the one just posted.
 */
package app.upload.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;

import app.config.test.TestConfig;
import app.bridge.ShareHostAdapter;
import app.core.bridge.context.AppContext;
import app.feed.list2.FeedListPresenter;
import app.feed.report.TestLogSettings;
import app.publish.pipeline.PublishHostProvider;
import app.status.api.StatusApiProvider;

import com.dalrario.kwik.StartMedia;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.kwai.camerasdk.Daenerys;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class, shadows = StartMedia.Retriever.class)
public class LocalStatusPostTest {

  @After
  public void stopServer() {
    StubServer.stop();
    // Both host keys, the token and the publish host are cleared, so nothing set here carries into
    // the next test.
    TestConfig.prefs.edit().remove("api_server").remove("upload_server").commit();
    Me.getInstance().setServiceToken(null).commitEdits();
    PublishHostProvider.setHost(null);
  }

  @Test
  public void aPostedWhatsAppStatusIsUploadedAndListedAmongMyStatuses() throws Exception {
    String server = StubServer.start().substring("http://".length());
    // One stub answers both hosts, so the uploaded status appears in the feed that the same stub
    // serves.
    TestConfig.prefs.edit().putString("api_server", server).putString("upload_server", server).commit();
    Me.getInstance().setUserId("1001").setServiceToken("st-1001").commitEdits();
    TestLogSettings.init(AppContext.get());
    // the publish module's host, as App hands it over (its App is not read on this path)
    PublishHostProvider.setHost(new ShareHostAdapter(null));
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    statuses.mkdirs();
    // The file goes into the folder scanFeeds reads, and try-with-resources closes the stream
    // before the scan.
    try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(statuses, "morning.mp4")))) {
      Daenerys.writeMovieHeaders(out, 6000, 720, 1280);
    }

    // the status page's local list, and the detail's Post of one of its (own, local) feeds
    List<Feed> local = FeedListPresenter.scanFeeds();
    UploadManager2.getInstance().uploadFeeds(local);
    List<String> owners = new ArrayList<>();
    // Each pass idles the looper and then fetches the feed again; owners is rebuilt from scratch,
    // so it reflects only the latest fetch. The loop stops at two owners or after 500 passes.
    for (int i = 0; i < 500 && owners.size() < 2; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
      owners.clear();
      for (Feed feed : StatusApiProvider.getApi().fetchFeed(null, 30).blockingFirst().body().mFeeds) {
        owners.add(feed.mUser.mId);
      }
    }

    assertEquals("one local status found", 1, local.size());
    assertEquals("Tomas's status, then mine posted from the file", "[1002, 1001]", owners.toString());
  }
}
