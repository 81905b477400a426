/*
 * Routes camera session errors to CameraPresenter.onCameraError and reports camera startup time
 * when the session signals completion.
 */
package app.client.core.record.presenter;

import android.os.SystemClock;

import com.kwai.camerasdk.models.ErrorCode;

import f.j.d.da.c.GuardedCallbackAdapter;
import camera.stats.CameraReporter;

/**
 * 监听摄像头打开状态
 */
public class CameraStateListener extends GuardedCallbackAdapter {
  public final CameraPresenter cameraPresenter;

  public CameraStateListener(CameraPresenter cameraPresenter, RecordPanelBase panelBase) {
    super(panelBase);

    this.cameraPresenter = cameraPresenter;
  }

  @Override
  public void handleError(ErrorCode errorCode, Throwable error) {
    cameraPresenter.onCameraError(errorCode, error);
  }

  @Override
  public void handleComplete() {
    // Reports only while cameraOpened is still true and a start time is set. Clearing the flag
    // afterwards stops later completions from reporting again.
    if (CameraPresenter.getCameraOpened(cameraPresenter)
        && CameraPresenter.getRecordStartTime(cameraPresenter) > 0L) {
      long now = SystemClock.elapsedRealtime();
      // Skips the report if the clock has not moved past the start time, but the flag is still
      // cleared.
      if (now > CameraPresenter.getRecordStartTime(cameraPresenter)) {
        CameraReporter.reportRecordInfo(6, "", now - CameraPresenter.getRecordStartTime(cameraPresenter));
      }
      CameraPresenter.setCameraOpened(cameraPresenter, false);
    }
  }
}
