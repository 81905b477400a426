package app.camera.core;

import android.graphics.Bitmap;

import app.media.camera.core.capture.RecordEventDispatcher;
import app.media.camera.core.capture.RecordEventListener;
import camera.proto.va;

/**
 * Stops recording when the record limit is reached. All other events go to RecordEventDispatcher.
 */
public class AutoStopListener implements RecordEventListener {
  public final CameraSession2 host;

  public AutoStopListener(CameraSession2 host) {
    this.host = host;
  }

  @Override
  public void onRecordLimitReached(int segmentId, float recordProgress, int minValue, long maxValue) {
    // The check keeps stopRecording from running when recording has already stopped, for example
    // on a repeated limit event.
    if (this.host.isRecording()) {
      this.host.stopRecording();
    }

  }

  @Override
  public void onSegmentStart(int segmentId) {
    // Each segment callback passes this listener and its arguments to the dispatcher unchanged.
    RecordEventDispatcher.onSegmentStart(this, segmentId);
  }

  @Override
  public void onSegmentPreview(int segmentId, float recordProgress, Bitmap preview) {
    RecordEventDispatcher.onSegmentPreview(this, segmentId, recordProgress, preview);
  }

  @Override
  public void onSegmentSaved(int segmentId, boolean isVideo, float recordProgress, va fileInfo) {
    RecordEventDispatcher.onSegmentSaved(this, segmentId, isVideo, recordProgress, fileInfo);
  }

  @Override
  public void onSegmentCancel(int segmentId) {
    RecordEventDispatcher.onSegmentCancel(this, segmentId);
  }

  @Override
  public void onSegmentEnd(int segmentId) {
    RecordEventDispatcher.onSegmentEnd(this, segmentId);
  }
}
