/*
 * Stores the enable flag on the controller, then passes the value of getEnableHdr to the current
 * session's setStabilizationEnabled. It does this whenever a session exists, without checking the
 * holder's state.
 */
package app.camera.control;

import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

public class SetHdrTask implements Runnable {
    public final boolean enabled;
    public final CameraControllerImpl controller;

    public SetHdrTask(CameraControllerImpl controller, boolean enabled) {
        this.controller = controller;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        controller.enableHdr = enabled;
        if (controller.currentSession != null) {
            controller.currentSession.setStabilizationEnabled(controller.getEnableHdr());
        }
    }
}
