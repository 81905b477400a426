/*
 * Watches recording progress and ends the session's recording once progress reaches the limit;
 * every other callback only delegates to the interface's default method. It keeps the session it
 * was built with and calls back into it directly, so it must be created with the session whose
 * recording it should stop.
 */
package app.camera.core;

import android.graphics.Bitmap;

import camera.proto.MediaFileInfo;
import f.j.d.e.b.RecordEventListener;

/**
 * Stops recording when the record limit is reached. All other events go to the listener's defaults.
 */
public class AutoStopListener implements RecordEventListener {
  public final CameraSession2 host;

  public AutoStopListener(CameraSession2 host) {
    this.host = host;
  }

  @Override
  public void onProgress(int segmentId, float recordProgress, int minValue, long maxValue) {
    // Progress is read as a fraction where 1.0 or more means full; stopRecording is called only
    // while the session reports it is recording, so later reports at or past 1.0 do nothing.
    if (recordProgress >= 1.0f && this.host.isRecording()) {
      this.host.stopRecording();
    }

  }

  @Override
  public void onStepChanged(int segmentId) {
    RecordEventListener.super.onStepChanged(segmentId);
  }

  @Override
  public void onFrameReady(int segmentId, float recordProgress, Bitmap preview) {
    RecordEventListener.super.onFrameReady(segmentId, recordProgress, preview);
  }

  @Override
  public void onFrameProgress(int segmentId, boolean isVideo, float recordProgress, MediaFileInfo fileInfo) {
    RecordEventListener.super.onFrameProgress(segmentId, isVideo, recordProgress, fileInfo);
  }

  @Override
  public void onStatusChanged(int segmentId) {
    RecordEventListener.super.onStatusChanged(segmentId);
  }

  @Override
  public void onCodeReceived(int segmentId) {
    RecordEventListener.super.onCodeReceived(segmentId);
  }
}
