/*
 * Runs the re-edit path end to end. A stub server receives an upload marked allow_re_edit and the
 * hot feed returns it. ReEditUtils.prepareReEditIntent then downloads the file and emits an intent
 * for the video editor. The downloaded cache file must match the uploaded bytes exactly. The
 * api_server preference points the app's network layer at the stub server, and stopServer removes
 * it after each test so later tests use their own setting.
 */
package app.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import app.activity.BaseActivity;
import app.config.test.TestConfig;
import app.feed.home.api.FeedApis;
import app.feed.user.FeedUtils;
import app.network.ResponseMapper;

import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.profile.download.MyDownLoadActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReEditUtilsTest {

  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
  }

  @Test
  public void myPostedVideoIsDownloadedOnceAndOpensInTheEditor() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    String base = StubServer.start();
    // The preference holds host and port only, so the scheme prefix returned by StubServer.start
    // is cut off.
    TestConfig.prefs.edit().putString("api_server", base.substring("http://".length())).commit();
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    // a video posted with re-edit allowed (the publish page's switch goes in its edit project);
    // the server hands its file out under an address without an extension
    byte[] video = new byte[300 * 1024];
    // A fixed seed gives the same 300 KiB of bytes on every run, so the final byte comparison
    // catches a truncated or altered download.
    new Random(3).nextBytes(video);
    RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("kwaigo.api_st", "st-1001").addFormDataPart("caption", "Redo me")
        .addFormDataPart("mvparam", "{\"allow_re_edit\":true}")
        .addFormDataPart("file", "video.mp4", RequestBody.create(MediaType.get("video/mp4"), video)).build();
    new OkHttpClient().newCall(new Request.Builder().url(base + "/rest/go/upload/video").post(form).build())
        .execute().close();
    Feed feed = FeedApis.getFeedApis().fetchHot(false, null, 0, 0).map(new ResponseMapper<>())
        .blockingFirst().getItems().get(0);
    assertEquals("Redo me", feed.mPhoto.mTitle);
    assertTrue(feed.mPhoto.mAllowReedit);
    BaseActivity page = (BaseActivity) Robolectric.buildActivity(MyDownLoadActivity.class)
        .create().start().postCreate(null).visible().get();

    // the detail's re-edit button with no player at hand: the video is downloaded, then edited
    List<Intent> editors = new ArrayList<>();
    List<Throwable> errors = new ArrayList<>();
    ReEditUtils.prepareReEditIntent(page, feed, null).subscribe(editors::add, errors::add);
    // Polls at most 300 rounds of 20 ms, about 6 s, idling the main looper each time. It keeps
    // going for at least 50 rounds even after an intent arrives, so a second emission would be
    // caught by the size check.
    for (int i = 0; i < 300 && (editors.isEmpty() || i < 50); i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
    }

    assertEquals(new ArrayList<>(), errors);
    assertEquals(1, editors.size());
    assertEquals("com.dalrario.kwik.edit.video.VideoEditActivity", editors.get(0).getComponent().getClassName());
    // Finds where the download was stored from the feed and its play address, then compares it
    // byte for byte with the upload.
    File edited = ReEditUtils.getVideoCacheFile(feed, FeedUtils.getPlayUrlFor(feed, true).mUrl);
    assertArrayEquals(video, Files.readAllBytes(edited.toPath()));
  }
}
