/*
 * Tests CameraSession2's segment recording, its stop at a maximum duration, AutoStopListener, and
 * how flash behaves when switching cameras. openSession attaches listeners that write every state
 * and record event into one shared string log, starts a preview on a SurfaceView, and runs the
 * main looper so the camera opens. recordFor records for a stretch of fake main-looper time into
 * the temporary folder, so segment lengths follow simulated time.
 */
package app.camera.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.SurfaceView;

import org.robolectric.RuntimeEnvironment;

import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import camera.proto.MediaFileInfo;
import f.j.d.e.b.RecordEventListener;
import f.j.d.e.b.VideoSegment;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class CameraSession2Test {
  @Rule public TemporaryFolder dir = new TemporaryFolder();

  /**
   * A single log shared by both listeners. Tests compare its full order.
   */
  final List<String> events = new ArrayList<>();

  CameraSession2 openSession() {
    CameraSession2 session = new CameraSession2(RuntimeEnvironment.getApplication(), null);
    session.addListener(new CameraStateListener() {
      public void onOpened() { events.add("opened"); }
      public void onClosed() { events.add("closed"); }
      public void onError(ErrorCode errorCode, Throwable e) { events.add("error"); }
    });
    session.addRecordListener(new RecordEventListener() {
      public void onProgress(int index, float progress, int total, long time) {}
      public void onStatusChanged(int status) { events.add("segments " + status); }
      public void onStepChanged(int index) { events.add("start " + index); }
      public void onFrameReady(int index, float pts, Bitmap cover) {}
      public void onFrameProgress(int step, boolean finished, float progress, MediaFileInfo info) {
        // Logs "true" only when the saved segment file exists on disk.
        events.add("saved " + step + " " + new File(info.getPath()).isFile());
      }
      public void onCodeReceived(int code) { events.add("code " + code); }
    });
    session.startPreview(new SurfaceView(RuntimeEnvironment.getApplication()), null);
    // Running the looper delivers "opened" before any recording starts.
    shadowOf(Looper.getMainLooper()).idle();
    return session;
  }

  void recordFor(CameraSession2 session, long ms) {
    // The second argument is 0 here. With 1000, as in the tests below, the session limits
    // recording on its own.
    assertTrue(session.startRecording(dir.getRoot().getPath(), 0, 1f, 0));
    // idleFor advances the fake clock, so the segment gains ms of recorded time.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    session.stopRecording();
  }

  @Test
  public void recordsSegmentsAndDeletesTheLast() {
    CameraSession2 session = openSession();
    recordFor(session, 500);
    recordFor(session, 300);

    List<VideoSegment> segments = session.getSegmentPaths();
    assertEquals(2, segments.size());
    // Segments are contiguous: the second starts where the first ended and ends at 500 + 300 = 800
    // ms or later.
    assertEquals(segments.get(0).mEndTime, segments.get(1).mStartTime);
    assertTrue(segments.get(1).mEndTime >= 800);

    session.removeLastSegment();
    assertEquals(1, session.getSegmentPaths().size());
    // Removing the last segment also deletes its video file.
    assertFalse(new File(segments.get(1).mVideoPath).exists());
    // Each segment logs its start and then its save with an existing file. The only status change
    // comes after the removal and is reported as 1.
    assertEquals(List.of("opened", "start 0", "saved 0 true", "start 1", "saved 1 true", "segments 1"), events);
  }

  @Test
  public void stopsByItselfWhenTheMaximumIsFilled() {
    CameraSession2 session = openSession();
    assertTrue(session.startRecording(dir.getRoot().getPath(), 1000, 1f, 0));
    // 1500 ms passes the 1000 ms maximum, so the session stops itself with one segment.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

    assertFalse(session.isRecording());
    assertEquals(1, session.getSegmentPaths().size());
    // Once the maximum is filled, a new recording is refused and returns false.
    assertFalse(session.startRecording(dir.getRoot().getPath(), 1000, 1f, 0));
  }

  @Test
  public void autoStopKeepsRecordingUntilTheMaximumIsFilled() {
    CameraSession2 session = openSession();
    session.addRecordListener(new AutoStopListener(session));
    assertTrue(session.startRecording(dir.getRoot().getPath(), 1000, 1f, 0));
    // At 500 ms, half of the 1000 ms maximum, recording must still be running with
    // AutoStopListener attached.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

    assertTrue(session.isRecording());
  }

  @Test
  public void flashOnlyOnTheBackCameraAndOffAfterSwitching() {
    CameraSession2 session = openSession();
    session.setFlashMode(FlashController.FlashMode.FLASH_MODE_TORCH);
    assertEquals(FlashController.FlashMode.FLASH_MODE_TORCH, session.getFlashMode());

    // Switching to the front camera closes and reopens the camera, so the looper runs to finish
    // the reopen. The torch is turned off in the process.
    session.switchCamera(true);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(session.isFrontCamera());
    assertEquals(FlashController.FlashMode.FLASH_MODE_OFF, session.getFlashMode());
    session.setFlashMode(FlashController.FlashMode.FLASH_MODE_TORCH);
    // On the front camera, a torch request is ignored and the mode stays off.
    assertEquals(FlashController.FlashMode.FLASH_MODE_OFF, session.getFlashMode());
    assertEquals(List.of("opened", "closed", "opened"), events);
  }
}
