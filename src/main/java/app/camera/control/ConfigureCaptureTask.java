/*
 * Takes a picture on the current session only while it is active, then moves the holder to Preview
 * and re-notifies the listener.
 */
package app.camera.control;

import com.kwai.camerasdk.videoCapture.CameraController;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

/**
 * take picture when preview
 */
public class ConfigureCaptureTask implements Runnable {
  public final boolean forceFlag;
  public final CameraController.PictureCallback callback;
  public final CameraControllerImpl controller;


  public ConfigureCaptureTask(CameraControllerImpl controller,
      CameraController.PictureCallback callback,
      boolean forceFlag) {
    this.controller = controller;
    this.callback = callback;
    this.forceFlag = forceFlag;
  }

  @Override
  public void run() {
    if (controller.currentSession != null && controller.stateHolder.isActive()) {
      controller.currentSession.takePicture(callback, forceFlag);
      // From Recording or Capturing this is a real transition. From Preview it returns early, so
      // the notifySameState call is what ensures the listener always hears about the capture.
      controller.stateHolder.enterPreview();
      controller.stateHolder.notifySameState();
    }
  }
}
