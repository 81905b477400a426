/*
 * Sets the flash mode on the active session's flash controller and re-notifies the listener with
 * the unchanged state. Outside Preview, Recording or Capturing the request is dropped, and nothing
 * is stored on the controller for a later session.
 */
package app.camera.control;

import com.kwai.camerasdk.videoCapture.CameraControllerImpl;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;

public class SetFlashModeTask implements Runnable {
    public final FlashController.FlashMode flashMode;
    public final CameraControllerImpl controller;

    public SetFlashModeTask(CameraControllerImpl controller,
                            FlashController.FlashMode flashMode) {
        this.controller = controller;
        this.flashMode = flashMode;
    }

    @Override
    public void run() {
        if (controller.currentSession != null && controller.stateHolder.isActive()) {
            controller.currentSession.getFlashController().setFlashMode(flashMode);
            controller.stateHolder.notifySameState();
        }
    }
}
