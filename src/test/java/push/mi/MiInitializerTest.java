/*
 * Checks that a pass-through push message received on one push channel becomes a visible
 * notification. Both the API server and the push server prefs point at one stub server.
 * WorkManager and logging are set up, and then the push init module registers the channel's
 * receivers. A receive broadcast carrying a JSON payload is sent, and the notification manager is
 * polled until a notification appears, whose title must come from the payload.
 */
package push.mi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;

import com.dalrario.kwik.push.xyz.PushModuleBridgeImpl;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class MiInitializerTest {

  @After
  public void stopServer() {
    StubServer.stop();
  }

  @Test
  public void xiaomiPassThroughMessageShowsANotification() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    String server = StubServer.start().substring("http://".length());
    // The same stub address serves both the API and the push server.
    TestConfig.prefs.edit().putString("api_server", server).putString("push_server", server).commit();
    // WorkManager is set up here, before the push module starts.
    WorkManager.initialize(app, new Configuration.Builder().build());
    TestLogSettings.init(app);
    // the Xiaomi channel registers its receivers with the app id and key of the manifest
    new PushModuleBridgeImpl().createPushInitModule().onApplicationCreate(app);

    // The payload's title "New comment" is what the notification must show. skipFrequencyControl
    // is set in it so that this single message is not held back.
    app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("content",
        "{\"id\":\"43\",\"title\":\"New comment\",\"body\":\"Ann: nice\",\"pushVersion\":1,\"skipFrequencyControl\":true}"));
    NotificationManager manager = app.getSystemService(NotificationManager.class);
    List<Notification> shown = shadowOf(manager).getAllNotifications();
    // Polls up to 50 times 100 ms, idling the main looper, because the notification is posted
    // asynchronously after the broadcast.
    for (int i = 0; i < 50 && shown.isEmpty(); i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idle();
      shown = shadowOf(manager).getAllNotifications();
    }

    // Exactly one notification must be shown for the one broadcast.
    assertEquals(1, shown.size());
    assertEquals("New comment", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
  }
}
