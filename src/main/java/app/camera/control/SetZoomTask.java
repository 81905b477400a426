/*
 * Sets zoom as an integer level on the active session's settings controller and re-notifies the
 * listener. The value is not kept on the controller, so a zoom requested while inactive is lost.
 */
package app.camera.control;

import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

public class SetZoomTask implements Runnable {
    public final int zoomLevel;
    public final CameraControllerImpl controller;

    public SetZoomTask(CameraControllerImpl controller, int zoomLevel) {
        this.controller = controller;
        this.zoomLevel = zoomLevel;
    }

    @Override
    public void run() {
        if (controller.currentSession != null && controller.stateHolder.isActive()) {
            controller.currentSession.getSettingsController().setZoom(zoomLevel);
            controller.stateHolder.notifySameState();
        }
    }
}
