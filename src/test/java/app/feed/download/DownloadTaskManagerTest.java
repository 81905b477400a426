/*
 * Downloads a feed video end to end against the stub server. As user 1002 it fetches the hot feed,
 * toggles a download of the first item, then polls PhotoDownloadManager's downloaded list until
 * the video appears. It then checks the entry's id against the feed's photo id and that its file
 * exists. @After stops the server and clears the server preference and token.
 */
package app.feed.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import app.config.test.TestConfig;
import app.feed.home.api.FeedApis;
import app.network.ResponseMapper;
import app.photo.cache.PhotoDownloadManager;
import app.photo.cache.VideoFileUtils;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.Video;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskManagerTest {

  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
    Me.getInstance().setServiceToken(null).commitEdits();
  }

  @Test
  public void aDownloadedFeedVideoLandsInMyDownloadsWithItsFile() throws Exception {
    // Robolectric grants no permissions by default, so network state is granted before anything is
    // fetched.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    Me.getInstance().setUserId("1002").setServiceToken("st-1002").commitEdits();
    Feed feed = FeedApis.getFeedApis().fetchHot(false, null, 0, 0).map(new ResponseMapper<>())
        .blockingFirst().getItems().get(0);

    DownloadTaskManager.getInstance().toggleDefault(feed);
    // Index 1 of getVideoLists is the list the test expects a finished download to land in.
    List<?> downloaded = PhotoDownloadManager.getVideoLists()[1];
    // Up to 300 polls of 20 ms, about 6 s, idling the main looper each time so callbacks posted
    // there run; the list is re-read on every poll.
    for (int i = 0; i < 300 && downloaded.isEmpty(); i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
      downloaded = PhotoDownloadManager.getVideoLists()[1];
    }

    assertEquals(1, downloaded.size());
    Video video = (Video) downloaded.get(0);
    assertEquals(feed.getPhotoId(), video.mId);
    assertTrue(VideoFileUtils.hasVideoFile(video));
  }
}
