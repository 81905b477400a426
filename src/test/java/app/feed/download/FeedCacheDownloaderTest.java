/*
 * Downloads one media file from the stub server through FeedCacheDownloader. It checks that the
 * returned stream completes without error and ends with a finished task whose file matches the
 * bytes the stub serves for that path. The server is started in the test and stopped once after
 * the class.
 */
package app.feed.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.bridge.StorageDirs;
import app.core.bridge.context.AppContext;
import download.manager.DownloadManager;
import download.manager.DownloadTask;
import io.reactivex.observers.TestObserver;
import server.MediaHandler;
import server.StubServer;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class FeedCacheDownloaderTest {

  @AfterClass
  public static void stopServer() {
    StubServer.stop();
  }

  @Test
  public void feedFileIsDownloadedAndTheStreamEndsWithTheCompletedTask() throws Exception {
    String base = StubServer.start();
    StorageDirs.init();
    // The download manager gets a downloads folder under the app's files dir before downloadFile
    // is called.
    DownloadManager.init(AppContext.get(), new File(AppContext.get().getFilesDir(), "downloads"), null);

    TestObserver<DownloadTask> observer =
        FeedCacheDownloader.downloadFile(base + "/media/video/9.mp4", false).test();
    // Up to 1000 polls of 10 ms, about 10 s, stopping early as soon as the observer sees
    // completion or an error.
    for (int i = 0; i < 1000 && observer.completions() == 0 && observer.errorCount() == 0; i++) {
      Thread.sleep(10);
      ShadowLooper.shadowMainLooper().idle();
    }

    observer.assertNoErrors().assertComplete();
    // Earlier emissions may be intermediate states, so the assertions need the last one.
    DownloadTask last = observer.values().get(observer.valueCount() - 1);
    assertTrue(last.isCompleted());
    assertArrayEquals(MediaHandler.bytesFor("/media/video/9.mp4"),
        Files.readAllBytes(new File(last.getFilePath()).toPath()));
  }
}
