package app.upload.strategy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.feed.report.DatabaseHelper;
import app.feed.report.LogFilter;
import app.feed.report.LogManager;
import app.log.model.LogEntry;
import app.network2.response.ApiResponse;
import app.upload.media.UploadParams;
import app.upload.media.UploadTask;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.publish.upload.model.UploadResponse;

import io.reactivex.observers.TestObserver;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class ChunkedUploaderTest {
  /** The log manager the app sets up at start; each upload step is logged through it. */
  public static final class LogSettings extends DatabaseHelper {
    @Override public int getPlatform() { return 1; }
    @Override public String getAppPackage() { return "com.dalrario.kwik"; }
    @Override public String getDeviceId() { return "device-1"; }
    @Override public String getDatabaseName() { return "chunked_upload_test_db"; }
    @Override public String getChannel() { return "test"; }
    @Override public Long getUserId() { return 1003L; }
    @Override public String getAppVersionName() { return "1.0"; }
    @Override public int getMaxEntryCount() { return 20; }
    @Override public int getMaxBatchSize() { return 20; }
    @Override public long getSendInterval() { return 100; }
    @Override public int getCacheSizeMb() { return 50; }
    @Override public long getRetentionMillis() { return 7200000; }
    @Override public Long getLastUserId() { return 1003L; }
    @Override public LogEntry getLocation() { return new LogEntry(); }
    @Override public boolean isLogAllowed() { return true; }
    @Override public LogFilter createLogFilter() { return (batch, headers) -> false; }
    @Override public Map<String, String> getExtraParams() { return Collections.emptyMap(); }
    @Override public int getAppVersionCode() { return 1; }
  }

  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("upload_server").commit();
    Me.getInstance().setServiceToken(null).commitEdits();
  }

  @Test
  public void aLargeVideoGoesUpInPartsAndIsPublishedWithItsCaption() throws Exception {
    String base = StubServer.start();
    TestConfig.prefs.edit().putString("upload_server", base.substring("http://".length())).commit();
    Me.getInstance().setServiceToken("st-1003").commitEdits();
    LogManager.getInstance().init(RuntimeEnvironment.getApplication(), new LogSettings());
    File video = File.createTempFile("video", ".mp4");
    byte[] bytes = new byte[2621440];
    new Random(3).nextBytes(bytes);
    Files.write(video.toPath(), bytes);
    UploadParams options = new UploadParams();
    options.mFilePath = video.getPath();
    options.mCaption = "sunset #beach";
    UploadTask task = new UploadTask(41L, video.getPath(), options);

    ChunkedUploader uploader = new ChunkedUploader(null);
    TestObserver<ApiResponse<UploadResponse>> observer = uploader.upload(task, null).test();
    for (int i = 0; i < 1000 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }

    observer.assertNoErrors();
    assertEquals(3, uploader.partCount);
    UploadResponse published = observer.values().get(0).body();
    assertNotNull(published.mPhotoId);
    assertEquals("sunset #beach", published.mCaption);
    try (okhttp3.Response r = new OkHttpClient().newCall(
        new Request.Builder().url(base + published.mVideoUrl).build()).execute()) {
      assertArrayEquals(bytes, r.body().bytes());
    }
  }
}
