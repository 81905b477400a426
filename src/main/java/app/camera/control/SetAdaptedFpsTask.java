/*
 * Moves the adapted capture frame rate within the current target range, then checks the new rate
 * against the active session.
 */
package app.camera.control;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.stats.StatsHolder;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

/**
 * set adapted fps
 */
public class SetAdaptedFpsTask implements Runnable {
  public final int fps;
  public final CameraControllerImpl controller;

  public SetAdaptedFpsTask(CameraControllerImpl controller, int fps) {
    this.controller = controller;
    this.fps = fps;
  }

  @Override
  public void run() {
    // Requests outside [targetMinFps, targetFps] are ignored, as is every request while targetFps
    // is below 20. For example, with a range of 15 to 30, fps 18 passes and yields max(18, 20) =
    // 20, while fps 12 is ignored.
    if (fps < controller.targetMinFps || fps > controller.targetFps
        || 20 > controller.targetFps) {
      return;
    }
    int adaptedCameraFrameRate = Math.max(fps, 20);
    if (controller.adaptedFrameRate == adaptedCameraFrameRate) {
      return;
    }
    // The rate is stored before the session check, so it holds even with no active session. An
    // unsupported rate sets the static disableSetAdaptedCameraFps, shared by every controller, and
    // the failure is reported with the requested fps, not the adapted one.
    controller.adaptedFrameRate = adaptedCameraFrameRate;
    if (controller.currentSession != null && controller.stateHolder.isActive()) {
      if (!controller.currentSession.isFpsSupported(controller.config.getMinFps(), controller.adaptedFrameRate)) {
        CameraControllerImpl.disableSetAdaptedCameraFps = true;
        Log.e("CameraControllerImpl", "setAdaptedCameraFps error");
        StatsHolder stats = controller.stats.get();
        if (stats != null) {
          stats.reportCameraFunctionFailed(ErrorCode.CAMERA_SET_ADAPTED_CAMERA_FPS_FAILED, fps);
        }
      }
    }
  }
}
