/*
 * Runs the downloads page end to end in Robolectric against a stub API server. It fetches a hot
 * feed, downloads two of its videos through the task manager, then opens the page and checks its
 * list, opening a video, multi-selection and deletion. Each step polls or idles the main looper
 * because completion news reaches the lists through a background executor and then the main
 * thread. The teardown stops the stub server and removes the server preference and the service
 * token so later tests do not see them.
 */
package app.download2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.config.test.TestConfig;
import app.feed.download.DownloadTaskManager;
import app.feed.home.api.FeedApis;
import app.network.ResponseMapper;
import app.photo.cache.PhotoCacheHelper;
import app.photo.cache.PhotoDownloadManager;
import app.photo.cache.VideoFileUtils;

import com.dalrario.kwik.R;
import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.Video;
import com.dalrario.kwik.profile.download.MyDownLoadActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyDownloadFragmentTest {

  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
    Me.getInstance().setServiceToken(null).commitEdits();
  }

  @Test
  public void twoDownloadedVideosAreListedOpenedSelectedAndDeleted() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    // A user id and token are set before the feed request is made.
    Me.getInstance().setUserId("1002").setServiceToken("st-1002").commitEdits();
    List<Feed> feeds = FeedApis.getFeedApis().fetchHot(false, null, 0, 0).map(new ResponseMapper<>())
        .blockingFirst().getItems();
    for (int n = 1; n <= 2; n++) {
      // Starts a download of the n-th feed item, then waits up to 500 rounds of 20 ms until the
      // downloaded list, index 1 of the video lists, holds n entries.
      DownloadTaskManager.getInstance().toggleDefault(feeds.get(n - 1));
      for (int i = 0; i < 500 && PhotoDownloadManager.getVideoLists()[1].size() < n; i++) {
        Thread.sleep(20);
        ShadowLooper.idleMainLooper();
      }
    }
    // the downloads' completion told to the lists (from the cache helper's thread, then the main
    // thread), as before a user opens the page
    PhotoCacheHelper.getInstance().executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
    // Idling for a second delivers the main-thread posts that follow the executor's work.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    // A copy, because the live list is emptied by the delete below.
    List<Video> downloaded = new ArrayList<>((List<Video>) PhotoDownloadManager.getVideoLists()[1]);
    assertEquals(2, downloaded.size());

    // the page as it shows before the official-build check (which fails here) is answered
    Activity page = Robolectric.buildActivity(MyDownLoadActivity.class).create().start().postCreate(null).visible().get();
    RecyclerView list = page.findViewById(R.id.recycler_view);
    // Waits up to 250 rounds for the adapter to hold the header and both videos.
    for (int i = 0; i < 250 && (list.getAdapter() == null || list.getAdapter().getItemCount() != 3); i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }
    // a header and the two videos
    assertEquals(3, list.getAdapter().getItemCount());

    // a tap opens the downloaded video in the detail page, which plays it
    list.getChildAt(1).performClick();
    ShadowLooper.idleMainLooper();
    // Robolectric records the started intent instead of launching it, so the detail page is built
    // from that intent by hand.
    Intent open = shadowOf(page).getNextStartedActivity();
    assertEquals(PhotoDetailActivity.class.getName(), open.getComponent().getClassName());
    Activity detail = Robolectric.buildActivity(PhotoDetailActivity.class, open).setup().get();
    assertTrue(detail.findViewById(R.id.play_texture_view).isShown());

    // a long press selects one, a tap the other; the bottom bar's delete removes both
    list.getChildAt(1).performLongClick();
    list.getChildAt(2).performClick();
    // Lets the bottom bar appear and lay out, so its delete view has a height.
    ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    View delete = page.findViewById(R.id.tv_edit_delete);
    assertTrue(delete.isShown() && delete.getHeight() > 0);
    delete.performClick();
    ShadowLooper.idleMainLooper();
    // The delete asks for confirmation in a dialog before removing anything.
    Dialog confirm = ShadowDialog.getLatestDialog();
    confirm.findViewById(R.id.positive_btn).performClick();
    ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

    assertEquals(0, PhotoDownloadManager.getVideoLists()[1].size());
    // Each removed video's file is gone from storage too, not only its list entry.
    for (Video video : downloaded) {
      assertTrue(!VideoFileUtils.hasVideoFile(video));
    }
  }
}
