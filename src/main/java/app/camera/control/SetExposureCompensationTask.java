/*
 * Applies an exposure compensation value to the active session's focus and exposure controller and
 * re-notifies the listener. When no session is active, the value is discarded rather than kept for
 * later.
 */
package app.camera.control;

import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

public class SetExposureCompensationTask implements Runnable {
    public final float compensation;
    public final CameraControllerImpl controller;

    public SetExposureCompensationTask(CameraControllerImpl controller, float compensation) {
        this.controller = controller;
        this.compensation = compensation;
    }

    @Override
    public void run() {
        if (controller.currentSession != null && controller.stateHolder.isActive()) {
            controller.currentSession.getAFAEController().setAECompensation(compensation);
            controller.stateHolder.notifySameState();
        }
    }
}
