/*
 * Tests that a chunked upload splits a file into parts, sends them to a locally started server and
 * returns the published result, and that the part count rounds up from the server's part size. The
 * first test points the upload host setting at that server and sets a service token. The @After
 * method removes both and stops the server, so no later test inherits them. The second test feeds
 * a parsed init response straight to the init handler, with no network involved.
 */
package app.upload.strategy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;
import app.network2.response.ApiResponse;
import app.upload.media.UploadParams;
import app.upload.media.UploadTask;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.publish.upload.model.SegmentUploadResponse;
import com.dalrario.kwik.publish.upload.model.UploadResponse;

import com.google.gson.Gson;

import io.reactivex.observers.TestObserver;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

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
public class ChunkedUploaderTest {

  @After
  public void stopServer() {
    StubServer.stop();
    // Removes the host override the first test wrote into the shared test preferences; left there,
    // later tests in the same JVM would call a stopped server.
    TestConfig.prefs.edit().remove("upload_server").commit();
    Me.getInstance().setServiceToken(null).commitEdits();
  }

  @Test
  public void aLargeVideoGoesUpInPartsAndIsPublishedWithItsCaption() throws Exception {
    String base = StubServer.start();
    // The setting holds host and port without the scheme, so the prefix is cut from the URL the
    // server returns.
    TestConfig.prefs.edit().putString("upload_server", base.substring("http://".length())).commit();
    Me.getInstance().setServiceToken("st-1003").commitEdits();
    TestLogSettings.init(AppContext.get());
    File video = File.createTempFile("video", ".mp4");
    // 2621440 random bytes seeded with 3, so every run uploads the same content; the test expects
    // them to go up as three parts.
    byte[] bytes = new byte[2621440];
    new Random(3).nextBytes(bytes);
    Files.write(video.toPath(), bytes);
    UploadParams options = new UploadParams();
    options.mFilePath = video.getPath();
    options.mCaption = "sunset #beach";
    UploadTask task = new UploadTask(41L, video.getPath(), options);

    ChunkedUploader uploader = new ChunkedUploader(null);
    TestObserver<ApiResponse<UploadResponse>> observer = uploader.upload(task, null).test();
    // Polls for up to 1000 rounds of about 10 ms, running main-looper tasks each round, until the
    // observable emits a value or an error.
    for (int i = 0; i < 1000 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }

    observer.assertNoErrors();
    assertEquals(3, uploader.partCount);
    UploadResponse published = observer.values().get(0).body();
    assertNotNull(published.mPhotoId);
    assertEquals("sunset #beach", published.mCaption);
    // Downloads the published video URL and compares every byte with the source, which only passes
    // if the parts were joined in order.
    try (okhttp3.Response r = new OkHttpClient().newCall(
        new Request.Builder().url(published.mVideoUrl).build()).execute()) {
      assertArrayEquals(bytes, r.body().bytes());
    }
  }

  @Test
  public void aVideoOneByteOverTwentyPartsIsSplitIntoTwentyOneParts() {
    ChunkedUploader uploader = new ChunkedUploader(null);
    SegmentUploadResponse response =
        new Gson().fromJson("{\"fileKey\":\"k\",\"partSize\":1048576}", SegmentUploadResponse.class);
    // 20 parts of 1048576 bytes plus one byte: the count rounds up, so that last byte needs a 21st
    // part.
    new SegmentInitHandler(uploader, 20 * 1048576 + 1).accept(response);
    assertEquals(21, uploader.partCount);
  }
}
