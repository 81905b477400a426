/*
 * Hands one publish task, whose upload stage points at a 300000-byte temp video, to
 * PublishNotifier.onUpdate and checks the notification it posts. The title must show the file
 * length as CountFormatter formats it, and the text must be a fixed share line. The notification
 * is awaited by polling, up to 1000 rounds of 10 ms.
 */
package app.publish.pipeline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import app.upload.media.UploadParams;
import app.upload.media.UploadTask;
import app.util.CountFormatter;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PublishNotifierTest {

  @Test
  public void aWaitingUploadIsNotifiedWithItsFileSize() throws Exception {
    File video = File.createTempFile("video", ".mp4");
    Files.write(video.toPath(), new byte[300000]);
    UploadParams options = new UploadParams();
    options.mFilePath = video.getPath();
    PublishTask task = new PublishTask(new PublishTask2("test", null, options));
    // The upload stage is attached by hand, built with the task's own id and the same file and
    // params.
    task.uploadStage = new UploadTask(task.taskId, video.getPath(), options);

    new PublishNotifier().onUpdate(task);
    ShadowNotificationManager notifications = shadowOf((NotificationManager)
        RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    // The count is polled, not read once, so a notification posted after onUpdate returns is still
    // caught.
    for (int i = 0; i < 1000 && notifications.size() == 0; i++) {
      Thread.sleep(10);
    }

    Notification shown = notifications.getAllNotifications().get(0);
    // The expected size goes through the same CountFormatter, so the test does not pin how the
    // number is written.
    assertEquals("Uploading " + CountFormatter.format(video.length()), shown.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Share to Kwik", shown.extras.getString(Notification.EXTRA_TEXT));
  }
}
