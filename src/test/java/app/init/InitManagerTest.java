/*
 * Runs InitManager's application hooks against a plain AppContext with an empty bridge registry.
 * The test then checks the first module, that the image library has been initialized, and that a
 * line logged through SdkLogger lands in the log files under the cache directory.
 */
package app.init;

import static org.junit.Assert.assertTrue;

import app.bridge.AppConfigStore;
import app.core.bridge.context.AppContext;
import app.core.bridge.registry.module.AppRegistry;
import app.player.SdkLogger;

import com.dalrario.kwik.init.module.ActivityThreadInitModule;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class InitManagerTest {

  @Test
  public void applicationHooksReachTheModulesInListOrder() throws Exception {
    // The decoder choice is set in the config store before any module reads it during create.
    AppConfigStore.prefs.edit().putBoolean("useSystemWebpDecoder", true).commit();
    // the modules alone, under a plain AppContext with an empty bridge registry (AppStartTest runs App itself)
    AppRegistry.init(new HashMap<>());
    InitManager manager = new InitManager();

    // The attach hook is dispatched before create, in the same order the platform calls them on an
    // application.
    manager.dispatchOnApplicationAttachBaseContext(AppContext.get());
    manager.dispatchOnApplicationCreate(AppContext.get());

    assertTrue(manager.modules.get(0) instanceof ActivityThreadInitModule);
    // Only the create hook is expected to have started Fresco.
    assertTrue(Fresco.hasBeenInitialized());
    SdkLogger.logInfo("InitManagerTest", "after create");
    String log = "";
    // Every file in the log folder is read and joined, so the check passes whichever file holds
    // the line.
    for (File file : new File(AppContext.get().getCacheDir(), "log").listFiles()) {
      log += new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
    assertTrue(log, log.contains("[KSClipLog] InitManagerTest: after create"));
  }
}
