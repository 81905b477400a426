package app.download.notify;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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

  private static final byte[] VIDEO = new byte[64 * 1024];
  private HttpServer cdn;

  @After
  public void stopServer() {
    cdn.stop(0);
  }

  /**
   * A video address whose first answer sends half the file and then holds the rest until the test
   * is done with it (a download that is on its way); an answer to a range request sends the rest.
   */
  private String video() throws Exception {
    new Random(1).nextBytes(VIDEO);
    cdn = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    cdn.setExecutor(Executors.newCachedThreadPool(runnable -> {
      Thread thread = new Thread(runnable);
      thread.setDaemon(true);
      return thread;
    }));
    cdn.createContext("/", exchange -> {
      String range = exchange.getRequestHeaders().getFirst("Range");
      int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
      if (from > 0) {
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (VIDEO.length - 1) + "/" + VIDEO.length);
      }
      exchange.sendResponseHeaders(from > 0 ? 206 : 200, VIDEO.length - from);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(VIDEO, from, from == 0 ? VIDEO.length / 2 : VIDEO.length - from);
        out.flush();
        if (from == 0) {
          Thread.sleep(30000);
          out.write(VIDEO, VIDEO.length / 2, VIDEO.length / 2);
        }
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
    DownloadTask task = await("Pause", null);
    click(task, R.id.download_control);
    assertTrue(task.isPaused());
    assertEquals(task, await("Continue", null));
    click(task, R.id.download_control);
    awaitCompleted(task);
    assertTrue(task.isCompleted());
    // it went on from where it was paused, to the whole file
    assertArrayEquals(VIDEO, Files.readAllBytes(Paths.get(task.getFilePath())));

    download(server + "/5002.mp4");
    DownloadTask other = await("Pause", task);
    click(other, R.id.download_cancel);
    assertTrue(other.isCanceled());
    assertEquals(1, notifications().getActiveNotifications().length);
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
        return n.getNotification().contentView.apply(RuntimeEnvironment.getApplication(),
            new FrameLayout(RuntimeEnvironment.getApplication()));
      }
    }
    return null;
  }

  /** Waits for a download notification whose button says the control text, of another task than the given one. */
  private static DownloadTask await(String control, DownloadTask other) throws Exception {
    for (int i = 0; i < 1000; i++) {
      Thread.sleep(10);
      ShadowLooper.idleMainLooper();
      for (StatusBarNotification n : notifications().getActiveNotifications()) {
        TextView text = shown(n.getId()).findViewById(R.id.download_control_text);
        DownloadTask task = DownloadManager.getInstance().getTask(n.getId());
        if (task != other && text != null && control.contentEquals(text.getText())) {
          return task;
        }
      }
    }
    throw new AssertionError("no download notification says " + control);
  }

  /** Waits until the task's notification is the completed one (it has no pause button). */
  private static void awaitCompleted(DownloadTask task) throws Exception {
    for (int i = 0; i < 1000 && shown(task.getId()).findViewById(R.id.download_control_text) != null; i++) {
      Thread.sleep(10);
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }
  }

  private static void click(DownloadTask task, int button) {
    shown(task.getId()).findViewById(button).performClick();
    ShadowLooper.idleMainLooper();
  }
}
