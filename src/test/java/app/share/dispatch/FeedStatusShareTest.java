/*
 * Checks end to end that choosing More on a feed's share sheet produces a single system chooser.
 * The chooser's inner send intent must carry one readable content Uri. The test points the API
 * preference at a local stub server, pulls the first hot feed through the real feed API, and
 * builds a download page activity to host the share. It then runs the main looper in a polling
 * loop and collects every chooser intent started from that page. The After method stops the server
 * and drops the preference.
 */
package app.share.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.activity.BaseActivity;
import app.config.test.TestConfig;
import app.feed.home.api.FeedApis;
import app.music.model.FeedGroup;
import app.network.ResponseMapper;
import app.share2.ShareFactory;

import com.dalrario.kwik.R;
import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.profile.download.MyDownLoadActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedStatusShareTest {

  @After
  public void stopServer() {
    StubServer.stop();
    // Removing the key undoes the override the test sets, so a later test in the same process does
    // not keep addressing a stopped server.
    TestConfig.prefs.edit().remove("api_server").commit();
  }

  @Test
  public void moreSharesTheWatermarkedVideoOnceThroughTheChooser() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    // Blocks until the first mapped response arrives and takes its first item; an empty item list
    // would throw here, before any share code runs.
    Feed feed = FeedApis.getFeedApis().fetchHot(false, null, 0, 0).map(new ResponseMapper<>())
        .blockingFirst().getItems().get(0);
    // a page as it shows before the official-build check (which fails here) is answered
    BaseActivity page = (BaseActivity) Robolectric.buildActivity(MyDownLoadActivity.class)
        .create().start().postCreate(null).visible().get();

    // the detail's top share button (ShareDispatcher.shareWithPlatform), then More on its sheet
    FeedGroup group = new FeedGroup(24);
    // Wrapped in an ArrayList, so the group holds a modifiable list rather than the read-only
    // singleton.
    group.feeds = new ArrayList<>(Collections.singletonList(feed));
    ShareFactory.createShare(page, group, 10).shareToPlatform(R.id.platform_id_more, null);

    // the video is downloaded and watermarked, then handed to the system chooser
    List<Intent> choosers = new ArrayList<>();
    // Polls in 20 ms steps: at least 50 passes (about one second) run even after a chooser shows,
    // so a second launch would be caught, and at most 300 passes (about six seconds) run when none
    // appears.
    for (int i = 0; i < 300 && (choosers.isEmpty() || i < 50); i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
      // Drains every activity the page started during this pass and discards intents that are not
      // choosers.
      for (Intent next; (next = shadowOf(page).getNextStartedActivity()) != null; ) {
        if (Intent.ACTION_CHOOSER.equals(next.getAction())) {
          choosers.add(next);
        }
      }
    }
    assertEquals(1, choosers.size());
    // The chooser wraps the real send intent, so the video list is read from that inner intent.
    Intent send = choosers.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
    List<Uri> videos = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    assertEquals(1, videos.size());
    Uri video = videos.get(0);
    assertEquals("content", video.getScheme());
    // Opening the Uri through the page's resolver shows that it resolves to real content, and a
    // size above zero rules out an empty file.
    try (ParcelFileDescriptor file = page.getContentResolver().openFileDescriptor(video, "r")) {
      assertTrue(file.getStatSize() > 0);
    }
  }
}
