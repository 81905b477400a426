/*
 * Runs a full post through UploadManager2 against the stub server. A seeded random cover and video
 * are written to temp files, an UploadTask with id 42 is started, and the progress value at each
 * state change is recorded. The main looper is idled in a polling loop until progress reaches 103
 * or 104. The test then expects the progress sequence 101, 102, 103, the caption echoed in the
 * response, and both returned URLs serving exactly the written bytes; the After method clears the
 * upload host preference and the service token.
 */
package app.upload.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.publish.upload.model.UploadResponse;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class UploadManager2Test {

  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("upload_server").commit();
    Me.getInstance().setServiceToken(null).commitEdits();
  }

  /**
   * A fixed seed makes the content repeatable, and the returned array is what the download is
   * later compared with.
   */
  private static byte[] write(File file, int size, int seed) throws Exception {
    byte[] bytes = new byte[size];
    new Random(seed).nextBytes(bytes);
    Files.write(file.toPath(), bytes);
    return bytes;
  }

  private static byte[] get(String url) throws Exception {
    // Downloads synchronously; try-with-resources closes the response once its body has been read.
    try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
      return r.body().bytes();
    }
  }

  @Test
  public void aPostUploadsTheCoverThenTheVideoAndEndsPublished() throws Exception {
    String base = StubServer.start();
    TestConfig.prefs.edit().putString("upload_server", base.substring("http://".length())).commit();
    Me.getInstance().setServiceToken("st-1003").commitEdits();
    TestLogSettings.init(AppContext.get());
    File video = File.createTempFile("video", ".mp4");
    File cover = File.createTempFile("cover", ".jpg");
    byte[] videoBytes = write(video, 300000, 5);
    byte[] coverBytes = write(cover, 20000, 6);
    UploadParams options = new UploadParams();
    options.mFilePath = video.getPath();
    options.mCoverFilePath = cover.getPath();
    options.mCaption = "first post";
    UploadTask task = new UploadTask(42L, video.getPath(), options);

    UploadManager2 manager = new UploadManager2();
    // A thread-safe list, since the test reads it while the upload may still be adding entries.
    List<Integer> states = new CopyOnWriteArrayList<>();
    manager.addListener(new UploadManager2.UploadListener() {
      @Override public void onStateChanged(UploadTask t) { states.add(t.progress); }
      @Override public void onProgress(UploadTask t) { }
    });
    manager.start(task);
    // Up to 1000 passes of 10 ms, about ten seconds, stopping when progress is 103 or 104.
    for (int i = 0; i < 1000 && task.progress != 103 && task.progress != 104; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    // One more idle delivers any main-looper callbacks posted after the last check.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(Arrays.asList(101, 102, 103), states);
    UploadResponse published = task.response;
    assertEquals("first post", published.mCaption);
    // Fetching each returned URL and comparing bytes shows that the cover and the video arrived
    // unchanged.
    assertArrayEquals(coverBytes, get(published.mThumbUrl));
    assertArrayEquals(videoBytes, get(published.mVideoUrl));
  }
}
