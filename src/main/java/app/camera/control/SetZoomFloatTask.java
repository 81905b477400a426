/*
 * Sets a fractional zoom through the float overload of the active session's settings controller
 * and re-notifies the listener. SetZoomTask is the integer counterpart, and both drop the request
 * when no session is active.
 */
package app.camera.control;

import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

public class SetZoomFloatTask implements Runnable {
    public final float zoom;
    public final CameraControllerImpl controller;

    public SetZoomFloatTask(CameraControllerImpl controller, float zoom) {
        this.controller = controller;
        this.zoom = zoom;
    }

    @Override
    public void run() {
        if (controller.currentSession != null && controller.stateHolder.isActive()) {
            controller.currentSession.getSettingsController().setZoom(zoom);
            controller.stateHolder.notifySameState();
        }
    }
}
