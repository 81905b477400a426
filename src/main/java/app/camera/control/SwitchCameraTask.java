/*
 * Changes the camera facing on a running camera by reopening the session. In Idle, Opening or
 * Closing it only logs a warning and leaves the facing unchanged.
 */
package app.camera.control;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

/**
 * switch front/back camera
 */
public class SwitchCameraTask implements Runnable {
  public final boolean frontCamera;
  public final CameraControllerImpl controller;


  public SwitchCameraTask(CameraControllerImpl controller, boolean frontCamera) {
    this.controller = controller;
    this.frontCamera = frontCamera;
  }

  @Override
  public void run() {
    if (controller.stateHolder.isIdle()
        || controller.stateHolder.isClosing()
        || controller.stateHolder.isOpening()) {
      Log.w("CameraControllerImpl",
          "Invalid state to call switch camera. state: " + controller.stateHolder.getState());
    } else {
      // Asking for the facing already in use returns at once, so the session is not reopened
      // needlessly.
      if (controller.useFrontCamera == frontCamera) {
        return;
      }

      // updateStatsCameraStatus and openCameraSession run after the new facing is stored, so both
      // see the new value.
      controller.useFrontCamera = frontCamera;
      controller.updateStatsCameraStatus();

      controller.openCameraSession();
      Log.i("CameraControllerImpl", "switchCamera end");
    }
  }
}
