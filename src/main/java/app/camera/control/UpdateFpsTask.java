/*
 * Sets the target frame-rate range on the controller. With an active session it also checks the
 * range against the session and reports any failure to stats.
 */
package app.camera.control;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.stats.StatsHolder;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

/**
 * update fps when preview
 */
public class UpdateFpsTask implements Runnable {
  public final int minFps;
  public final int fps;
  public final CameraControllerImpl controller;

  public UpdateFpsTask(CameraControllerImpl controller, int minFps, int fps) {
    this.controller = controller;
    this.minFps = minFps;
    this.fps = fps;
  }

  @Override
  public void run() {
    controller.targetMinFps = minFps;
    controller.targetFps = fps;
    // Resetting adaptedFrameRate to the new maximum affects later SetAdaptedFpsTask runs. For
    // example, after (15, 30), a request for 30 gives max(30, 20) = 30, which equals the stored
    // value, so nothing changes.
    controller.adaptedFrameRate = fps;
    if (controller.currentSession != null && controller.stateHolder.isActive()) {
      // The targets stay stored even if this check fails. Unlike SetAdaptedFpsTask, a failure here
      // does not set disableSetAdaptedCameraFps.
      if (!controller.currentSession.isSizeSupported(minFps, fps)) {
        Log.e("CameraControllerImpl", "updateFps error");
        StatsHolder stats = controller.stats.get();
        if (stats != null) {
          stats.reportCameraFunctionFailed(ErrorCode.CAMERA_SET_ADAPTED_CAMERA_FPS_FAILED, fps);
        }
      }
    }
  }
}
