/*
 * Runs a real publish through HomeActivity against StubServer, with RxJava's computation scheduler
 * swapped for a TestScheduler so the upload's waits move only when the test advances it.
 * failedPost() points the api and upload servers at StubServer, signs in, marks the upload route
 * down, submits a 200,000-byte video, and steps the clock until the task has error code 104 and
 * the failure notification is posted. Each test then uses the PublishStatusFragment sheet that
 * HomeActivity hosts: the left action once the route is back, or the right action followed by its
 * confirm dialog. stop() undoes the scheduler hook, the server, the preferences and the token.
 */
package app.publishstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import app.config.test.TestConfig;
import app.publish.pipeline.PublishManager;
import app.publish.pipeline.PublishTask;
import app.publish.pipeline.PublishTask2;
import app.upload.media.UploadParams;

import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.design.R;
import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.model.Me;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PublishRetryTest {

  @After
  public void stop() {
    // Removes the computation-scheduler handler installed in failedPost(), so later tests in the
    // same process are not left on this test's frozen clock.
    RxJavaPlugins.reset();
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").remove("upload_server").commit();
    Me.getInstance().setServiceToken(null).commitEdits();
  }

  /**
   * Set by failedPost(). The tests and notified() read it afterwards, so failedPost() must run
   * first.
   */
  HomeActivity home;
  // the upload's retries wait on this clock
  final TestScheduler clock = new TestScheduler();

  /** A post whose upload failed while the stand-in's upload route was down. */
  PublishTask failedPost() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    String server = StubServer.start().substring("http://".length());
    TestConfig.prefs.edit().putString("api_server", server).putString("upload_server", server).commit();
    Me.getInstance().setServiceToken("st-1003").commitEdits();
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    // home as it shows before the official-build check (which fails here) is answered; it hosts the status sheet
    home = Robolectric.buildActivity(HomeActivity.class).create().start().postCreate(null).visible().get();
    // Installed after the activity is built. From here on, Schedulers.computation() returns the
    // TestScheduler, and its delays pass only when waitFor() advances it.
    RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    // Putting the upload path in the server's down set makes the first upload attempt fail. The
    // set stays filled until the retry test clears it.
    StubServer.get().down.add("/rest/go/upload/");
    File video = File.createTempFile("video", ".mp4");
    // 200,000 zero bytes give the upload a real, non-empty file to send.
    Files.write(video.toPath(), new byte[200000]);
    UploadParams options = new UploadParams();
    options.mFilePath = video.getPath();
    options.mCaption = "second try";
    // submit() returns an id, and getTask() maps that id back to the live task, so the test can
    // watch its lastErrorCode.
    PublishTask task = PublishManager.getInstance().getTask(
        PublishManager.getInstance().submit(new PublishTask2("test", null, options)));
    // Waits for both the error code and the posted notification, so callers start from a failure
    // that is already visible to the user.
    waitFor(clock, () -> task.lastErrorCode == 104 && notified(home, "Upload failed(No network connection)"));
    return task;
  }

  PublishStatusFragment sheet() {
    // Returns null when no fragment with that tag is attached, so it is only called after the
    // failure has been shown.
    return (PublishStatusFragment) home.getSupportFragmentManager().findFragmentByTag("PublishPhotoStatusFragment");
  }

  @Test
  public void anUploadFailedWhileTheServerWasDownIsNotifiedAndRetryFromTheSheetPublishesIt() throws Exception {
    PublishTask task = failedPost();
    assertTrue(notified(home, "Upload failed(No network connection)"));
    // Clearing the down set before clicking retry lets the second upload attempt reach the route.
    StubServer.get().down.clear();
    sheet().actionLeft.performClick();

    // The retry runs asynchronously. The clock is stepped until the task's error code changes to
    // 103, and only then are the server's feeds read.
    waitFor(clock, () -> task.lastErrorCode == 103);
    assertEquals("second try",
        StubServer.get().state.list("feeds").get(0).getAsJsonObject().get("caption").getAsString());
  }

  @Test
  public void deleteOnTheSheetDropsTheFailedPostAndItsNotification() throws Exception {
    PublishTask task = failedPost();

    sheet().actionRight.performClick();
    // Runs the queued click so the confirm dialog exists before getLatestDialog() looks for it.
    shadowOf(Looper.getMainLooper()).idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
    // Removal is awaited with the same clock-and-looper loop until getTask() returns null.
    waitFor(clock, () -> PublishManager.getInstance().getTask(task.taskId) == null);

    assertNull(PublishManager.getInstance().getTask(task.taskId));
    assertFalse(notified(home, "Upload failed(No network connection)"));
  }

  static boolean notified(HomeActivity home, String text) {
    // Matches EXTRA_TEXT exactly, so a notification whose text differs in any character does not
    // count.
    return shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()
        .stream().anyMatch(shown -> text.equals(shown.extras.getString(Notification.EXTRA_TEXT)));
  }

  /**
   * Runs up to 1000 rounds. Each round advances the TestScheduler by one second, drains the main
   * looper and sleeps 10 ms for background threads. On timeout it returns without failing, so
   * callers must assert afterwards, as the delete test does with getTask().
   */
  static void waitFor(TestScheduler clock, BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
      clock.advanceTimeBy(1, TimeUnit.SECONDS);
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }
}
