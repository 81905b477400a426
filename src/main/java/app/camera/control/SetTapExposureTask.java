/*
 * Switches the active session's focus and exposure controller to tap mode and re-notifies the
 * listener. The request is dropped when no session is active.
 */
package app.camera.control;

import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

public class SetTapExposureTask implements Runnable {
    public final CameraControllerImpl controller;

    public SetTapExposureTask(CameraControllerImpl controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.currentSession != null && controller.stateHolder.isActive()) {
            controller.currentSession.getAFAEController().setAFAETapMode();
            controller.stateHolder.notifySameState();
        }
    }
}
