/*
 * Runs the download manager against a local stub server in four cases: a media file downloaded
 * with progress reports, a download whose end races a progress snapshot, a missing file that fails
 * after its retries, and a saved download record loaded back. A Recorder listener keeps the
 * progress values and the final success or error. The await helper polls until one of these
 * arrives, idling the main looper in between so callbacks posted there are delivered.
 */
package download.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.core.bridge.context.AppContext;

import io.reactivex.observers.TestObserver;

import server.MediaHandler;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class DownloadManagerTest {

  /**
   * Runs once after all tests, while each test calls StubServer.start() for its base url.
   */
  @AfterClass
  public static void stopServer() {
    StubServer.stop();
  }

  /**
   * Keeps every current byte count from onProgress, the task from onSuccess and the throwable from
   * onError; done and error stay null until the task ends.
   */
  static class Recorder extends DownloadListener2 {
    final List<Integer> progress = new ArrayList<>();
    DownloadTask done;
    Throwable error;

    @Override
    public void onProgress(DownloadTask task, int current, int total) {
      progress.add(current);
    }

    @Override
    public void onSuccess(DownloadTask task) {
      done = task;
    }

    @Override
    public void onError(DownloadTask task, Throwable e) {
      error = e;
    }
  }

  /**
   * Waits up to 500 rounds of 10 ms, about 5 s, stopping as soon as either done or error is set.
   */
  private static void await(Recorder recorder) throws InterruptedException {
    for (int i = 0; i < 500 && recorder.done == null && recorder.error == null; i++) {
      Thread.sleep(10);
      ShadowLooper.shadowMainLooper().idle();
    }
  }

  @Test
  public void downloadsMediaFileWithProgress() throws Exception {
    String base = StubServer.start();
    Application app = RuntimeEnvironment.getApplication();
    File dir = new File(app.getFilesDir(), "downloads");
    // The manager is set up with the downloads folder before any task is added.
    DownloadManager.init(app, dir, null);

    DownloadTask.Builder builder = new DownloadTask.Builder(base + "/media/video/5001.mp4");
    builder.setDirectory(dir.getAbsolutePath());
    builder.setFileName("5001.mp4");
    Recorder recorder = new Recorder();
    // addTask returns the id that the finished task is expected to carry.
    int id = DownloadManager.getInstance().addTask(builder, recorder);
    await(recorder);

    assertEquals(null, recorder.error);
    assertNotNull(recorder.done);
    assertEquals(id, recorder.done.getId());
    assertTrue(DownloadManager.getInstance().isTaskDone(id));
    File file = new File(dir, "5001.mp4");
    // The saved file is expected to hold exactly the bytes the stub's media handler serves for
    // that path.
    assertArrayEquals(MediaHandler.bytesFor("/media/video/5001.mp4"), Files.readAllBytes(file.toPath()));
    // More than one progress call means the file arrived in several steps rather than in one
    // report.
    assertTrue(recorder.progress.size() > 1);
    // The last reported current value equals the file length; both sides are cast to int to
    // compare as ints.
    assertEquals((int) file.length(), (int) recorder.progress.get(recorder.progress.size() - 1));
    assertEquals(file.length(), recorder.done.getTotalBytes());
  }

  @Test
  public void downloadEndingWhileAStepIsReadStreamsOneCompletedTask() throws Exception {
    String base = StubServer.start();
    Application app = RuntimeEnvironment.getApplication();
    DownloadManager.init(app, app.getCacheDir(), null);
    File file = new File(app.getCacheDir(), "ends_while_read.mp4");
    DownloadTask.Builder builder = new DownloadTask.Builder(base + "/media/video/5002.mp4");
    builder.setDirectory(file.getParent());
    builder.setFileName(file.getName());
    // the media comes slowly until a progress step reads the task's state, and the download ends as it reads it
    StubServer.get().slow.add("/media/video/5002.mp4");
    // The anonymous subclass overrides the package-private snapshot(): it clears the slow path so
    // the rest of the file comes fast, then spins until the task stops running. This way the
    // snapshot is taken just as the download ends.
    DownloadTask task = new DownloadTask(builder) {
      @Override
      DownloadTask snapshot() {
        StubServer.get().slow.clear();
        while (isRunning()) {
          Thread.yield();
        }
        return super.snapshot();
      }
    };
    // The subclass goes straight into the manager's task map under its own id, before the download
    // for the same url and file starts.
    DownloadManager.getInstance().tasks.put(task.getId(), task);

    // test() subscribes at once and records every task value the download stream emits.
    TestObserver<DownloadTask> observer = ConcurrentUtils.download(base + "/media/video/5002.mp4", file).test();
    // Same polling as await, up to about 5 s, until the stream completes or fails.
    for (int i = 0; i < 500 && observer.completions() == 0 && observer.errorCount() == 0; i++) {
      Thread.sleep(10);
      ShadowLooper.shadowMainLooper().idle();
    }

    observer.assertNoErrors().assertComplete();
    // Counts the emitted values marked completed; even with the race, exactly one completed task
    // is expected.
    long completed = observer.values().stream().filter(DownloadTask::isCompleted).count();
    assertEquals(1, completed);
  }

  @Test
  public void missingFileFailsAfterRetries() throws Exception {
    String base = StubServer.start();
    Application app = RuntimeEnvironment.getApplication();
    DownloadManager.init(app, app.getCacheDir(), null);

    DownloadTask.Builder builder = new DownloadTask.Builder(base + "/rest/go/no/such/file");
    // With two retries the listener is expected to see onRetry for attempts 1 and 2 before the
    // error.
    builder.setRetryCount(2);
    List<Integer> retries = new ArrayList<>();
    Recorder recorder = new Recorder() {
      @Override
      public void onRetry(DownloadTask task, int i, int retryCount) {
        retries.add(i);
      }
    };
    int id = DownloadManager.getInstance().addTask(builder, recorder);
    await(recorder);

    assertNotNull(recorder.error);
    // The stub answers 404 for this path, and the error message carries that status.
    assertTrue(recorder.error.getMessage().contains("404"));
    assertEquals(List.of(1, 2), retries);
    assertTrue(DownloadManager.getInstance().getTask(id).isError());
    // After the failure, no file is left at the task's path.
    assertTrue(!new File(DownloadManager.getInstance().getTask(id).getFilePath()).exists());
  }

  @Test
  public void aSavedDownloadRecordLoadsBack() {
    Application app = RuntimeEnvironment.getApplication();
    DownloadManager.init(app, app.getCacheDir(), null);
    DownloadTask.Builder builder = new DownloadTask.Builder("http://localhost/media/video/5003.mp4");
    builder.setDirectory(app.getCacheDir().getPath());
    builder.setFileName("5003.mp4");
    DownloadTask task = new DownloadTask(builder);
    // The record is saved under the task's id; no server is contacted in this test.
    DownloadInfoController.saveInfo(new DownloadInfo(task.getId(), task));

    // Loading reads the saved records back into the controller's list, which is then expected to
    // hold just this one.
    DownloadInfoController.loadDownloadInfos();

    assertEquals(1, DownloadInfoController.getDownloadInfos().size());
    assertEquals("5003.mp4", DownloadInfoController.getDownloadInfos().get(0).mDownloadTask.getFileName());
  }
}
