/*
 * Exercises the export queue with a host built as a dynamic proxy whose every method returns null;
 * in the first test the proxy's init call also initializes the editor SDK. A job is submitted to
 * the manager, the listener collects its status changes, and the test polls, running main-thread
 * posts, until status 3 or 4 appears. The cancel test blocks the manager's worker with a latch so
 * the job is cancelled while still queued. The last test calls a pass-through listener whose
 * finished temporary file is the output itself and checks the file keeps its content.
 */
package app.export;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.bridge.StorageDirs;
import app.common.EditorSdkInit;
import app.core.bridge.context.AppContext;
import app.publish.pipeline.PublishHost;
import app.publish.pipeline.PublishHostProvider;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class EncodeManagerTest {
  /**
   * A fresh folder for each test, removed after it.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void exportJobWritesTheProjectToItsOutputAndFinishes() throws Exception {
    StorageDirs.init();
    PublishHostProvider.setHost((PublishHost) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {PublishHost.class}, (proxy, method, args) -> {
          if (method.getName().equals("init")) {
            EditorSdkInit.initialize();
          }
          return null;
        }));
    // 100,000 zero bytes with one marked byte, so the output must carry the content, not just the
    // size.
    byte[] video = new byte[100_000];
    video[7] = 42;
    File source = folder.newFile("clip.mp4");
    Files.write(source.toPath(), video);
    EditorSdk2.VideoEditorProject project = new EditorSdk2.VideoEditorProject();
    EditorSdk2.TrackAsset track = new EditorSdk2.TrackAsset();
    track.assetPath = source.getPath();
    project.trackAssets = new EditorSdk2.TrackAsset[] {track};
    // The test does not create the export subfolder.
    File output = new File(folder.getRoot(), "export/out.mp4");
    PublishParams params = new PublishParams.Builder()
        .withProject(project).withSourceTitle(output.getPath()).params;

    EncodeManager manager = new EncodeManager();
    // A copy-on-write list, as statuses are added by callbacks while the test thread reads them.
    List<Integer> statuses = new CopyOnWriteArrayList<>();
    manager.addListener(new EncodeManager.ExportStateListener() {
      @Override
      public void onStatusChanged(ExportJob job) {
        statuses.add(job.status);
      }

      @Override
      public void onProgressChanged(ExportJob job) {
      }
    });
    manager.submitJob(new ExportJob(7, output.getPath(), params));
    // Up to 100 rounds of 50 ms, idling the main looper each round.
    for (int i = 0; i < 100 && !statuses.contains(3) && !statuses.contains(4); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }

    // Each status once, in this order.
    assertEquals(List.of(1, 2, 3), statuses);
    assertArrayEquals(video, Files.readAllBytes(output.toPath()));
    // A finished job is dropped from the manager's map, which is keyed by long ids.
    assertFalse(manager.jobs.containsKey(7L));
  }

  @Test
  public void aJobCancelledBeforeItsTurnIsNotExported() throws Exception {
    StorageDirs.init();
    PublishHostProvider.setHost((PublishHost) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {PublishHost.class}, (proxy, method, args) -> null));
    File output = new File(folder.getRoot(), "export/out.mp4");
    PublishParams params = new PublishParams.Builder()
        .withProject(new EditorSdk2.VideoEditorProject()).withSourceTitle(output.getPath()).params;
    EncodeManager manager = new EncodeManager();
    List<Integer> statuses = new CopyOnWriteArrayList<>();
    manager.addListener(new EncodeManager.ExportStateListener() {
      @Override
      public void onStatusChanged(ExportJob job) {
        statuses.add(job.status);
      }

      @Override
      public void onProgressChanged(ExportJob job) {
      }
    });
    CountDownLatch busy = new CountDownLatch(1);
    // Occupies the worker so the submitted job waits behind this task.
    manager.worker.execute(() -> {
      try {
        busy.await();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    });
    manager.submitJob(new ExportJob(9, output.getPath(), params));
    // Cancelled while still queued behind the blocking task.
    manager.cancelJob(9);
    busy.countDown();
    CountDownLatch done = new CountDownLatch(1);
    // Waits up to 5 seconds for a task submitted after the job to run.
    manager.worker.execute(done::countDown);
    done.await(5, TimeUnit.SECONDS);
    // Delivers the listener's main-thread posts before the statuses are checked.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(List.of(1, 5), statuses);
    // No output folder exists, so the cancelled job never began writing.
    assertFalse(output.getParentFile().exists());
  }

  @Test
  public void anExportWhoseTempFileIsItsOutputKeepsIt() throws Exception {
    // the post's output and the export's temp file named from the same millisecond
    File export = folder.newFile("1700000000000.jpg");
    Files.write(export.toPath(), new byte[] {42});
    PublishParams params = new PublishParams.Builder().withSourceTitle(export.getPath()).params;

    // The listener is handed the output's own path as the finished file; the single byte must
    // survive.
    new PassThroughExportListener(new EncodeManager(), new ExportJob(8, export.getPath(), params),
        export.getPath(), false, null).onFinished(export.getPath());

    assertArrayEquals(new byte[] {42}, Files.readAllBytes(export.toPath()));
  }
}
