/*
 * Drives a CameraSession2 under Robolectric and feeds its record events into a ProgressController
 * bound to a RecordProgressView. Progress events set the bar's fraction, and frame-progress events
 * ask the controller to push a segment mark. Two recordings of about 2 s and 1 s are made. The bar
 * must then track the recorded duration while its recorded-progress mark stays at the first
 * segment's end.
 */
package app.core.main.record.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.SurfaceView;

import com.dalrario.kwik.record.widget.RecordProgressView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import app.camera.core.CameraSession2;
import camera.proto.MediaFileInfo;
import f.j.d.e.b.RecordEventListener;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ProgressControllerTest {
  @Rule public TemporaryFolder dir = new TemporaryFolder();

  @Test
  public void barFollowsRecordingAndMarksEachSegmentEnd() {
    // With the choreographer paused, frames come only as idle() advances the main looper clock, so
    // the test controls recording time.
    ShadowChoreographer.setPaused(true);
    RecordProgressView bar = new RecordProgressView(RuntimeEnvironment.getApplication());
    // A max of 10000 puts the bar on the same scale the assertions use for segment end times and
    // the recorded duration, within a slack of 100.
    bar.setMax(10000);
    ProgressController controller = new ProgressController(bar);
    CameraSession2 session = new CameraSession2(RuntimeEnvironment.getApplication(), null);
    session.addRecordListener(new RecordEventListener() {
      public void onProgress(int index, float progress, int total, long time) { controller.setProgressFraction(progress); }
      public void onStatusChanged(int status) {}
      public void onStepChanged(int index) {}
      public void onFrameReady(int index, float pts, Bitmap cover) {}
      public void onFrameProgress(int step, boolean finished, float progress, MediaFileInfo info) { controller.requestPush(); }
      public void onCodeReceived(int code) {}
    });
    session.startPreview(new SurfaceView(RuntimeEnvironment.getApplication()), null);
    idle(0);

    record(session, 2000);
    int first = session.getSegmentPaths().get(0).mEndTime;
    assertEquals(first, bar.getProgress(), 100);

    record(session, 1000);
    assertEquals(2, session.getSegmentPaths().size());
    assertEquals(session.getRecordedDuration(), bar.getProgress(), 100);
    assertEquals(first, bar.getRecordedProgress(), 100);
  }

  void record(CameraSession2 session, long ms) {
    assertTrue(session.startRecording(dir.getRoot().getPath(), 10000, 1f, 0));
    idle(ms);
    session.stopRecording();
    // The extra 500 ms after stopping lets the segment close and its end events reach the
    // controller before the next assertion or recording.
    idle(500);
  }

  static void idle(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }
}
