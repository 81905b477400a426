/*
 * Checks that starting the push module sends an appVersion header to the server named by the
 * push_server preference. A loopback HttpServer records each request's appVersion header in a
 * queue, and the preference is pointed at that server's port. WorkManager and the log settings are
 * then initialized before the push init module's onApplicationCreate runs. The test waits up to
 * five seconds for the first recorded header. tearDown stops the server and removes the
 * preference, so later tests do not inherit it.
 */
package push.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;

import com.dalrario.kwik.push.xyz.PushModuleBridgeImpl;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class PushHeaderTest {
  /**
   * Created inside the test; tearDown stops it.
   */
  private HttpServer server;

  @After
  public void tearDown() {
    server.stop(0);
    TestConfig.prefs.edit().remove("push_server").commit();
  }

  @Test
  public void pushRequestsTellThePushServerTheAppVersion() throws Exception {
    // a push server that notes the appVersion header of each request it gets
    BlockingQueue<String> versions = new LinkedBlockingQueue<>();
    // Port 0 lets the system pick a free port; the actual port is read back from getAddress when
    // the preference is written.
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      // getFirst gives null when the header is absent, and String.valueOf turns that into the text
      // "null". Such a request is still queued, so the assertion reports a mismatch instead of
      // waiting out the timeout.
      versions.add(String.valueOf(exchange.getRequestHeaders().getFirst("appVersion")));
      // A length of -1 sends the 200 status with no response body.
      exchange.sendResponseHeaders(200, -1);
      exchange.close();
    });
    server.start();
    Application app = RuntimeEnvironment.getApplication();
    TestConfig.prefs.edit().putString("push_server", "127.0.0.1:" + server.getAddress().getPort()).commit();
    // Both setups are done before onApplicationCreate, so the push module starts with WorkManager
    // and the log settings already in place.
    WorkManager.initialize(app, new Configuration.Builder().build());
    TestLogSettings.init(app);
    new PushModuleBridgeImpl().createPushInitModule().onApplicationCreate(app);

    // the push start fetches its config from the server
    assertEquals("2.8.3.1000678", versions.poll(5, TimeUnit.SECONDS));
  }
}
