/*
 * Sends one push payload twice through the Firebase messaging service. It checks that the message
 * is shown once, stored as shown, and reported back to the push server. Setup points the
 * push_server preference at StubServer and initialises WorkManager before the push init module's
 * onApplicationCreate(). awaitNotifications() polls the shadow NotificationManager, the stored row
 * is read on a separate thread, and the feedback log is polled until the duplicate entry arrives.
 */
package app.push.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;

import com.dalrario.kwik.push.xyz.PushModuleBridgeImpl;
import com.google.firebase.messaging.RemoteMessage;
import com.kwai.xyz.push.firebase.XFirebaseMessagingService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.feed.report.TestLogSettings;
import push.message.db.GalroRenDatabaseHolderKt;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class PushDisplayTest {
  @Test
  public void pushedMessageIsStoredAndShownOnce() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    TestConfig.prefs.edit().putString("push_server", server.StubServer.start().substring("http://".length())).commit();
    // Initialised before the push module starts, so any work the module schedules has a
    // WorkManager to run on.
    WorkManager.initialize(app, new Configuration.Builder().build());
    TestLogSettings.init(app);
    new PushModuleBridgeImpl().createPushInitModule().onApplicationCreate(app);

    Map<String, String> data = new HashMap<>();
    data.put("id", "42");
    data.put("title", "New follower");
    data.put("body", "Ann followed you");
    data.put("pushVersion", "1");
    data.put("skipFrequencyControl", "true");
    // The id 42 reappears below as the key of the stored row and as messageId in each feedback
    // entry.
    data.put("uri", "ks://profile/7");
    XFirebaseMessagingService service = Robolectric.setupService(XFirebaseMessagingService.class);
    service.onMessageReceived(new RemoteMessage(data));
    // Waits for at least one notification, or about 3 s, before asserting that there is exactly
    // one.
    List<Notification> shown = awaitNotifications(app, 1);

    assertEquals(1, shown.size());
    assertEquals("New follower", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Ann followed you", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    // Runs the lookup on its own thread and blocks on FutureTask.get(), which also rethrows any
    // exception the query raised.
    FutureTask<Boolean> stored = new FutureTask<>(
        () -> GalroRenDatabaseHolderKt.getGalroRenDb().getPushDao().getMessageById(42).getHasShown());
    new Thread(stored).start();
    assertEquals(true, stored.get());

    service.onMessageReceived(new RemoteMessage(data));
    // Asks for 2 but expects 1. The wait therefore runs its full 3 s, giving a second notification
    // time to appear, and the size check proves that none did.
    assertEquals(1, awaitNotifications(app, 2).size());
    // the push server's feedback log heard each state: received (1), shown (13); again received, then duplicated (2)
    com.google.gson.JsonArray log = server.StubServer.get().state.list("push_feedback");
    // Up to 50 × 100 ms. log is fetched only once, so the loop sees new entries only if list()
    // hands back the server's live array.
    for (int i = 0; i < 50 && !log.toString().contains("\"action\":\"2\""); i++) {
      Thread.sleep(100);
    }
    List<String> states = new java.util.ArrayList<>();
    for (com.google.gson.JsonElement e : log) {
      // Each entry is flattened to a messageId:action string, so a failing assertion prints every
      // state that was received.
      states.add(e.getAsJsonObject().get("messageId").getAsString() + ":" + e.getAsJsonObject().get("action").getAsString());
    }
    // containsAll ignores order and extra entries, so more feedback for the same message does not
    // fail the test.
    assertTrue(states.toString(), states.containsAll(java.util.Arrays.asList("42:1", "42:13", "42:2")));
    server.StubServer.stop();
  }

  /**
   * Polls up to 30 × 100 ms and drains the main looper each time. It returns the last list it
   * read, even if that list is still shorter than wanted.
   */
  private static List<Notification> awaitNotifications(Application app, int wanted) throws InterruptedException {
    NotificationManager manager = app.getSystemService(NotificationManager.class);
    List<Notification> shown = shadowOf(manager).getAllNotifications();
    for (int i = 0; i < 30 && shown.size() < wanted; i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idle();
      shown = shadowOf(manager).getAllNotifications();
    }
    return shown;
  }
}
