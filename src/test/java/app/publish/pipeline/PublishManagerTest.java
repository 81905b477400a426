/*
 * Submits a publish task to PublishManager with a 200000-byte video and a caption, against the
 * stub upload server, and waits for it to end. A listener registered before the submit collects
 * the caption of each upload response. The test asserts that the task ends with code 103 and that
 * a response carried the caption sent. Teardown stops the server and clears the upload server
 * preference and the service token.
 */
package app.publish.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;
import app.upload.media.UploadParams;

import com.dalrario.kwik.model.Me;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class PublishManagerTest {

  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("upload_server").commit();
    Me.getInstance().setServiceToken(null).commitEdits();
  }

  @Test
  public void aSubmittedPostIsUploadedAndItsListenersHearTheEnd() throws Exception {
    TestConfig.prefs.edit().putString("upload_server", StubServer.start().substring("http://".length())).commit();
    Me.getInstance().setServiceToken("st-1003").commitEdits();
    TestLogSettings.init(AppContext.get());
    File video = File.createTempFile("video", ".mp4");
    Files.write(video.toPath(), new byte[200000]);
    UploadParams options = new UploadParams();
    options.mFilePath = video.getPath();
    options.mCaption = "evening walk";
    // A CopyOnWriteArrayList, so adds from whatever thread calls onUploadEnd are seen by the test
    // thread.
    List<String> ends = new CopyOnWriteArrayList<>();
    PublishManager.getInstance().addListener(new PublishManager.PublishCallback() {
      @Override public void onUploadEnd(PublishTask t) { ends.add(t.uploadStage.response.mCaption); }
    });

    long id = PublishManager.getInstance().submit(new PublishTask2("test", null, options));
    // The task is looked up by the id submit returns, so its lastErrorCode can be read while it
    // runs.
    PublishTask task = PublishManager.getInstance().getTask(id);
    // Up to 1000 rounds of idling the main looper and sleeping 10 ms, about ten seconds; either
    // 103 or 104 ends the wait, and the assertion below tells them apart.
    for (int i = 0; i < 1000 && task.lastErrorCode != 103 && task.lastErrorCode != 104; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }

    assertEquals(103, task.lastErrorCode);
    assertTrue(ends.contains("evening walk"));
  }
}
