/*
 * Checks that a push token uploaded for a signed-in user is unbound from that user on the push
 * server once the push init module is told the logout has finished. The module is started against
 * StubServer with WorkManager ready and user 1001 set. The Firebase service is then handed a new
 * token, and waitFor() polls the server's push_tokens list, first for 1001's entry and then for
 * its absence.
 */
package app.push.token;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;
import app.init.InitModule;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.push.xyz.PushModuleBridgeImpl;
import com.kwai.xyz.push.firebase.XFirebaseMessagingService;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class PushTokenTest {

  @After
  public void tearDown() {
    StubServer.stop();
    // Removed so later tests do not read a leftover host that points at a stopped server.
    TestConfig.prefs.edit().remove("push_server").commit();
  }

  /**
   * Polls up to 500 rounds of 10 ms, draining the main looper after each sleep. It then asserts
   * the condition, so a timeout fails the test instead of passing silently.
   */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(done.getAsBoolean());
  }

  @Test
  public void signingOutUnbindsTheUsersPushTokenOnThePushServer() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    TestConfig.prefs.edit().putString("push_server", StubServer.start().substring("http://".length())).commit();
    WorkManager.initialize(app, new Configuration.Builder().build());
    TestLogSettings.init(app);
    Me.getInstance().setUserId("1001").commitEdits();
    InitModule push = new PushModuleBridgeImpl().createPushInitModule();
    push.onApplicationCreate(app);

    // Firebase hands the device a push token, uploaded as 1001's; signing out unbinds 1001 from it
    Robolectric.setupService(XFirebaseMessagingService.class).onNewToken("fcm-token-1");
    String tokens = "push_tokens";
    // Matches against the JSON text of the whole list, so any entry whose user_id is 1001 counts.
    waitFor(() -> StubServer.get().state.list(tokens).toString().contains("\"user_id\":\"1001\""));
    push.onLogoutFinished();
    // Passes once no entry carries 1001, whether the row was deleted or its user was cleared.
    waitFor(() -> !StubServer.get().state.list(tokens).toString().contains("\"user_id\":\"1001\""));
  }
}
