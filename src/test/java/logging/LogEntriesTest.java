package logging;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import app.logger.task.LogManager;

import com.kwai.logger.internal.LogService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LogEntriesTest {

  @Test
  public void aLoggedLineReachesTheLogServicesFileInTheAppsLogFolder() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // the log init module started the log manager with the app's log folder; the service it binds
    // answers as on a device (the host gives a bound service no binder of its own)
    Intent bind = new Intent(app, LogService.class).putExtra("logFolder", LogManager.config.dirPath)
        .putExtra("log_pre_tag", LogManager.config.name).putExtra("log_level", LogManager.config.getLevelMask());
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LogService.class),
        Robolectric.buildService(LogService.class, bind).create().get().onBind(bind));
    LogManager.setMessenger(null);

    LogEntries.of("feed").info("page", "loaded 4 feeds");
    ShadowLooper.idleMainLooper();
    LogEntries.of("feed").info("page", "loaded 8 feeds");

    File written = null;
    for (int i = 0; i < 500 && written == null; i++) {
      Thread.sleep(20);
      for (File file : Files.walk(new File(app.getCacheDir(), "log").toPath()).map(java.nio.file.Path::toFile)
          .filter(File::isFile).toArray(File[]::new)) {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        if (file.getName().endsWith("." + app.getPackageName() + ".log") && text.contains("loaded 8 feeds")) {
          written = file;
        }
      }
    }
    String text = new String(Files.readAllBytes(written.toPath()), StandardCharsets.UTF_8);
    // the line logged before the service was bound was kept and went first
    assertTrue(text.indexOf("loaded 4 feeds") >= 0 && text.indexOf("loaded 4 feeds") < text.indexOf("loaded 8 feeds"));
  }
}
