/*
 * Asks the retry helper to start preview again, unless the controller is disposed or a session is
 * already active. Restart requests that arrive after disposal or after the camera is running are
 * therefore ignored.
 */
package app.camera.control;

import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

public class RestartPreviewTask implements Runnable {
    public final CameraControllerImpl controller;

    public RestartPreviewTask(CameraControllerImpl controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.disposed) {
            return;
        }
        if (controller.currentSession != null && controller.stateHolder.isActive()) {
            return;
        }
        controller.mRetryStartPreviewHelper.startPreview();
    }
}
