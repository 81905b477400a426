/*
 * While a session is active the request is ignored entirely and useFrontCamera keeps its old
 * value. Otherwise the facing is stored before startPreview, so the retry helper runs with the new
 * value already in place.
 */
package app.camera.control;

import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

/**
 * choose camera facing and retry start preview when no session is active
 */
public class SetFrontCameraTask implements Runnable {
  public final boolean useFrontCamera;
  public final CameraControllerImpl controller;


  public SetFrontCameraTask(CameraControllerImpl controller, boolean useFrontCamera) {
    this.controller = controller;
    this.useFrontCamera = useFrontCamera;
  }

  @Override
  public void run() {
    if (controller.currentSession != null && controller.stateHolder.isActive()) {
      return;
    }
    controller.useFrontCamera = useFrontCamera;
    controller.mRetryStartPreviewHelper.startPreview();
  }
}
