package push.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;
import app.push.util.PushPreferences;

import com.dalrario.kwik.push.xyz.PushModuleBridgeImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class PushNetworkTest {

  @After
  public void tearDown() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("push_server").commit();
  }

  @Test
  public void pushStartFetchesItsLimitsFromThePushServerSetting() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    TestConfig.prefs.edit().putString("push_server", StubServer.start().substring("http://".length())).commit();
    WorkManager.initialize(app, new Configuration.Builder().build());
    TestLogSettings.init(app);
    new PushModuleBridgeImpl().createPushInitModule().onApplicationCreate(app);

    // the push server's config (data file: maxTotalCount 5, then minPushInterval 30) arrives on a worker thread
    for (int i = 0; i < 100 && PushPreferences.INSTANCE.getMinIntervalInSecond() != 30; i++) {
      Thread.sleep(50);
    }
    // Asserted again after the loop, so a timeout fails with the interval actually stored rather
    // than ending the test quietly.
    assertEquals(30L, PushPreferences.INSTANCE.getMinIntervalInSecond());
    assertEquals(5, PushPreferences.INSTANCE.getMaxCountPerDay());
  }
}
