/*
 * Downloads an MV template archive from StubServer through the download manager and checks that it
 * is unpacked directly into the template's folder. The test initializes storage, logging and the
 * download manager with network-state permission granted. It then builds the template from JSON
 * that points at the server's archive and waits, on the main looper, for a listener call.
 */
package app.mv.export2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.module.impl.mv.model.MVTemplate;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.bridge.StorageDirs;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;
import download.manager.DownloadManager;
import server.StubServer;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MvTemplateDownloaderTest {

  @AfterClass
  public static void stopServer() {
    StubServer.stop();
  }

  @Test
  public void templateArchiveIsUnpackedFlatIntoItsFolder() throws Exception {
    String base = StubServer.start();
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    StorageDirs.init();
    TestLogSettings.init(AppContext.get());
    shadowOf(AppContext.get()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    DownloadManager.init(AppContext.get(), new File(AppContext.get().getFilesDir(), "downloads"), null);
    MVTemplate template = new Gson().fromJson(
        "{\"templateId\": \"9001\", \"resourcesUrl\": \"" + base + "/media/mv/9001.zip\"}", MVTemplate.class);
    // Listener calls may come from download threads, so the list is copy-on-write.
    List<String> events = new CopyOnWriteArrayList<>();

    MvTemplateDownloader.getInstance().download(template, new MvTemplateDownloader.DownloadListener() {
      @Override
      public void onStart(MVTemplate t) {
        // The test treats onStart as the success report and expects it exactly once, with no
        // failure recorded.
        events.add("done");
      }

      @Override
      public void onProgress(MVTemplate t, int current, int total) {
      }

      @Override
      public void onFailed(MVTemplate t, Throwable tr) {
        events.add("failed " + tr);
      }
    });
    // Waits up to 1000 rounds of 10 ms, running main-looper tasks each time, until any listener
    // call is recorded.
    for (int i = 0; i < 1000 && events.isEmpty(); i++) {
      Thread.sleep(10);
      ShadowLooper.idleMainLooper();
    }

    assertEquals("[done]", events.toString());
    File dir = MvFileLocator.templateDir(template);
    // The background audio file must exist and have content after unpacking.
    assertTrue(MvFileLocator.backgroundAudioFile(template).length() > 0);
    // No nested folder named after the id may remain inside the template folder, and no 9001.tmp
    // may remain beside it, so the archive was unpacked flat and its temporary entry removed.
    assertFalse(new File(dir, "9001").exists());
    assertFalse(new File(dir.getParentFile(), "9001.tmp").exists());
  }
}
