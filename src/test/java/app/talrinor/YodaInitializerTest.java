/*
 * Checks that running YodaInitializer at app start downloads the stub server's offline web package
 * and unpacks it into the app's files directory. The test polls for the unpacked creator.html and
 * compares it byte for byte with the copy the stub serves from stubs/server/web.
 */
package app.talrinor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.config.test.TestConfig;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class YodaInitializerTest {

  @After
  public void stopServer() {
    StubServer.stop();
  }

  /** The web container's init (an init module the web bridge makes) asks for the offline packages at start. */
  @Test
  public void theWebContainerFetchesAndUnpacksTheServersOfflinePackage() throws Exception {
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    Application app = RuntimeEnvironment.getApplication();
    new YodaInitializer().onApplicationCreate(app);

    File page = new File(app.getFilesDir(), "creator/creator.html");
    // Up to 250 passes of 20 ms, about five seconds, ending once the file exists.
    for (int i = 0; i < 250 && !page.isFile(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(page.isFile());
    // The expected path is relative, so it resolves against the test's working directory.
    assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/web/creator.html")), Files.readAllBytes(page.toPath()));
  }
}
