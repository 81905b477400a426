/*
 * Drives real downloads through the download manager against a local HTTP server and checks the
 * notification views they produce. The server answers a plain request with half of a fixed random
 * file and then blocks on a latch. It answers a range request by releasing that latch, so a first
 * download stays part-way until it is paused and resumed. The helpers find a notification by
 * inflating its content view, poll the main looper until a view shows a given text, and click
 * buttons in the inflated view. The second test removes a task before its queued progress post
 * runs and expects no notification.
 */
package app.download.notify;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.dalrario.kwik.R;

import download.manager.DownloadListener2;
import download.manager.DownloadManager;
import download.manager.DownloadTask;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class DownloadNotifierTest {

  /**
   * The served file is 64 KiB, refilled with the same seeded random bytes by video() each time a
   * server is made, so the downloaded copy can be compared byte for byte.
   */
  private static final byte[] VIDEO = new byte[64 * 1024];
  private HttpServer cdn;
  /**
   * Released by a range request; a handler serving a first request waits on it while holding back
   * the file's second half.
   */
  private CountDownLatch resumed;

  @After
  public void stopServer() {
    cdn.stop(0);
  }

  /**
   * A video address whose first answer sends half the file and then holds the rest (a download that
   * is on its way) until a range request for it comes; that answer sends a part, then the rest a
   * moment later, so the paused download's connection wakes while the resumed one runs.
   */
  private String video() throws Exception {
    new Random(1).nextBytes(VIDEO);
    cdn = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    // Daemon threads, so a handler still blocked on the latch cannot keep the JVM alive after the
    // test.
    cdn.setExecutor(Executors.newCachedThreadPool(runnable -> {
      Thread thread = new Thread(runnable);
      thread.setDaemon(true);
      return thread;
    }));
    cdn.createContext("/", exchange -> {
      String range = exchange.getRequestHeaders().getFirst("Range");
      // A header such as "bytes=32768-" gives 32768: the substring drops the six-character
      // "bytes=" prefix and the trailing dash.
      int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
      if (from > 0) {
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (VIDEO.length - 1) + "/" + VIDEO.length);
      }
      // Declares only the length still to send, e.g. 65536 - 32768 = 32768 for a resume from the
      // middle, with 206 for a partial answer.
      exchange.sendResponseHeaders(from > 0 ? 206 : 200, VIDEO.length - from);
      try (OutputStream out = exchange.getResponseBody()) {
        // A first answer sends 32768 bytes, half the file; a resumed one sends 8192 before its
        // pause.
        int part = from == 0 ? VIDEO.length / 2 : 8192;
        out.write(VIDEO, from, part);
        out.flush();
        if (from == 0) {
          // A new latch for each first request, stored in the field so the next range request can
          // release it; until then this connection stays open for up to 30 seconds.
          CountDownLatch latch = resumed = new CountDownLatch(1);
          latch.await(30, TimeUnit.SECONDS);
        } else {
          resumed.countDown();
          // The half-second gap lets the paused download's held connection wake and finish while
          // this resumed one is still running.
          Thread.sleep(500);
        }
        // Sends whatever is left after the first part, so both paths end with the whole file.
        out.write(VIDEO, from + part, VIDEO.length - from - part);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    });
    cdn.start();
    return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + cdn.getAddress().getPort();
  }

  @Test
  public void theNotificationsButtonsPauseResumeAndCancelADownload() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    String server = video();

    download(server + "/5001.mp4");
    // Null as the excluded task accepts the first download whose notification shows Pause.
    DownloadTask task = await(R.id.download_control_text, "Pause", null);
    // the progress shows what has come so far
    assertEquals(task, await(R.id.download_percent, "0.03MB/0.06MB", null));
    // The first click on the control pauses; the same button then reads Continue, and a second
    // click resumes.
    click(task, R.id.download_control);
    assertTrue(task.isPaused());
    assertEquals(task, await(R.id.download_control_text, "Continue", null));
    click(task, R.id.download_control);
    // Resuming sends a range request, which also releases the held first answer.
    awaitCompleted(task);
    assertTrue(task.isCompleted());
    // it went on from where it was paused, to the whole file
    assertArrayEquals(VIDEO, Files.readAllBytes(Paths.get(task.getFilePath())));

    download(server + "/5002.mp4");
    // Passing the first task excludes its notification, so the match is the second download's
    // Pause.
    DownloadTask other = await(R.id.download_control_text, "Pause", task);
    click(other, R.id.download_cancel);
    assertTrue(other.isCanceled());
    // After the cancel, the completed first download's notification is the only one left.
    assertEquals(1, notifications().getActiveNotifications().length);
  }

  @Test
  public void aDownloadCancelledWhileItsProgressIsQueuedLeavesNoNotification() throws Exception {
    // The task is built but never added to the manager; the notifier is called on it directly.
    DownloadTask task = new DownloadTask(new DownloadTask.Builder(video() + "/5003.mp4").setFileName("5003.mp4"));
    DownloadNotifier notifier = new DownloadNotifier();
    notifier.onTaskChanged(task);
    // cancelled before the main thread posts that progress
    notifier.onTaskRemoved(task.getId());
    // Runs the progress post queued by onTaskChanged only now, after the removal.
    ShadowLooper.idleMainLooper();
    assertNull(shown(task.getId()));
  }

  private static void download(String url) {
    DownloadTask.Builder builder = new DownloadTask.Builder(url);
    builder.setFileName(Uri.parse(url).getLastPathSegment());
    DownloadManager.getInstance().addTask(builder, new DownloadListener2() { });
  }

  private static NotificationManager notifications() {
    return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
  }

  private static View shown(int id) {
    for (StatusBarNotification n : notifications().getActiveNotifications()) {
      if (n.getId() == id) {
        // Inflates the notification's remote content view into a throwaway parent so its texts and
        // buttons can be looked up.
        return n.getNotification().contentView.apply(RuntimeEnvironment.getApplication(),
            new FrameLayout(RuntimeEnvironment.getApplication()));
      }
    }
    // Null when no active notification has this id.
    return null;
  }

  /** Waits for a download notification whose view of the id shows the text, of another task than the given one. */
  private static DownloadTask await(int view, String text, DownloadTask other) throws Exception {
    // Up to 1000 rounds of a 10 ms sleep plus main-looper time, so background progress posts are
    // run between checks.
    for (int i = 0; i < 1000; i++) {
      Thread.sleep(10);
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
      for (StatusBarNotification n : notifications().getActiveNotifications()) {
        TextView shown = shown(n.getId()).findViewById(view);
        // The notification id is used as the task's id in the manager.
        DownloadTask task = DownloadManager.getInstance().getTask(n.getId());
        if (task != other && shown != null && text.contentEquals(shown.getText())) {
          return task;
        }
      }
    }
    throw new AssertionError("no download notification says " + text);
  }

  /** Waits until the task's notification is the completed one (it has no pause button). */
  private static void awaitCompleted(DownloadTask task) throws Exception {
    // Stops once the control text view is gone, or after 1000 rounds without failing; the caller's
    // assertion then checks completion.
    for (int i = 0; i < 1000 && shown(task.getId()).findViewById(R.id.download_control_text) != null; i++) {
      Thread.sleep(10);
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }
  }

  private static void click(DownloadTask task, int button) {
    shown(task.getId()).findViewById(button).performClick();
    // Runs what the click posted to the main thread before the caller asserts.
    ShadowLooper.idleMainLooper();
  }
}
