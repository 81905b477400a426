/*
 * Drives the share of a downloaded video end to end under Robolectric. Storage, permissions, the
 * stub API server, the image pipeline and a signed-in user are set up first. The first hot feed
 * item is then downloaded. The My downloads screen opens that video's page, and the intent behind
 * its share button is inspected. Teardown stops the server and clears the server preference and
 * the service token.
 */
package app.photodetail.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import app.bridge.StorageDirs;
import app.config.test.TestConfig;
import app.feed.download.DownloadTaskManager;
import app.feed.home.api.FeedApis;
import app.network.ResponseMapper;
import app.photo.cache.PhotoCacheHelper;
import app.photo.cache.PhotoDownloadManager;

import com.dalrario.kwik.R;
import com.dalrario.kwik.StartMedia;
import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.profile.download.MyDownLoadActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartMedia.Volumes.class)
public class ShareActionTest {

  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
    Me.getInstance().setServiceToken(null).commitEdits();
  }

  @Test
  public void aDownloadedVideosPageSharesItsFileThroughTheFileProvider() throws Exception {
    // the device's storage mounted, its folders resolved as at the app's start
    StartMedia.mount(RuntimeEnvironment.getApplication());
    StorageDirs.resolveRootDir(false);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    Me.getInstance().setUserId("1002").setServiceToken("st-1002").commitEdits();
    // The hot feed is fetched through the stub server and blocked on, and its first item is
    // toggled into the download manager.
    DownloadTaskManager.getInstance().toggleDefault(FeedApis.getFeedApis().fetchHot(false, null, 0, 0)
        .map(new ResponseMapper<>()).blockingFirst().getItems().get(0));
    // Polls up to 500 times at 20 ms, about ten seconds, idling the main looper each round so
    // posted callbacks run, until the video list at index 1 is no longer empty.
    for (int i = 0; i < 500 && PhotoDownloadManager.getVideoLists()[1].isEmpty(); i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
    }
    // Waits up to ten seconds for an empty task on the cache helper's executor, so the test goes
    // on only once that executor has run it; get throws TimeoutException if it does not.
    PhotoCacheHelper.getInstance().executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

    // My downloads -> the downloaded video's page
    Activity page = Robolectric.buildActivity(MyDownLoadActivity.class).create().start().postCreate(null).visible().get();
    RecyclerView list = page.findViewById(R.id.recycler_view);
    // Polls until the list has an adapter holding two items; the click below takes child 1, the
    // second row.
    for (int i = 0; i < 250 && (list.getAdapter() == null || list.getAdapter().getItemCount() != 2); i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }
    list.getChildAt(1).performClick();
    ShadowLooper.idleMainLooper();
    // The detail page is built from the intent the downloads screen started, as the system would
    // launch it.
    PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class,
        shadowOf(page).getNextStartedActivity()).setup().get();

    // its share button: with no app that takes video files installed, the file goes to the system chooser
    detail.findViewById(R.id.detail_top_share_view).performClick();
    ShadowLooper.idleMainLooper();

    Intent chooser = shadowOf(detail).getNextStartedActivity();
    assertNotNull("the chooser opens", chooser);
    // The chooser wraps the share intent in EXTRA_INTENT, and that intent's EXTRA_STREAM is the
    // content URI handed to the receiving app.
    Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("com.video.music.fileprovider", stream.getAuthority());
    // read returns -1 only at end of stream, so the URI must open through the content resolver and
    // have at least one byte; the URI text is the failure message.
    assertTrue(stream.toString(), RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream).read() >= 0);
  }
}
