/*
 * Checks that an upload stored by WifiRetryUploadManager survives a reload from storage and is
 * sent once a network-connected event is posted. The test adds a task with id 77 and waits on the
 * manager's executor. It clears the in-memory list and reloads it with init2, expecting one entry.
 * After posting the event on the default EventBus, it polls until the retry list is empty and then
 * reads the lastErrorCode of task 77 from PublishManager.
 */
package app.upload.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;
import app.publish.pipeline.PublishManager;
import app.util.NetworkEvents;

import com.dalrario.kwik.model.Me;

import java.io.File;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class WifiRetryUploadManagerTest {

  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("upload_server").commit();
    Me.getInstance().setServiceToken(null).commitEdits();
  }

  @Test
  public void aStoredRequestGoesUpUnderItsIdOnceWifiReturns() throws Exception {
    TestConfig.prefs.edit().putString("upload_server", StubServer.start().substring("http://".length())).commit();
    Me.getInstance().setServiceToken("st-1003").commitEdits();
    TestLogSettings.init(AppContext.get());
    File video = File.createTempFile("video", ".mp4");
    Files.write(video.toPath(), new byte[200000]);
    UploadParams options = new UploadParams();
    options.mFilePath = video.getPath();
    WifiRetryUploadManager manager = WifiRetryUploadManager.getInstance();
    manager.addTask(options, 77L);
    // Submitting a no-op and calling get blocks until the executor has run it; the test relies on
    // this to have the task from addTask stored before the list is cleared.
    manager.executor.submit(() -> { }).get();
    // as after a restart: the list comes back from storage
    manager.clearTasks();
    manager.init2();
    assertEquals(1, manager.retryTasks.size());

    EventBus.getDefault().post(new NetworkEvents.NetworkConnectedEvent());
    // Up to 1000 passes of 10 ms, about ten seconds, until the retry list is empty.
    for (int i = 0; i < 1000 && !manager.retryTasks.isEmpty(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }

    // Looks the task up by the id given to addTask, which shows that the reloaded request kept
    // that id.
    assertEquals(103, PublishManager.getInstance().getTask(77L).lastErrorCode);
    assertTrue(manager.retryTasks.isEmpty());
  }
}
