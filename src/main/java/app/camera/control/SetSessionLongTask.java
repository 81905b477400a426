/*
 * Forwards the stored long value to the current session's setTimeout whenever a session exists.
 * Unlike most tasks here, it does not check the holder's state.
 */
package app.camera.control;

import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

public class SetSessionLongTask implements Runnable {
    public final long timestamp;
    public final CameraControllerImpl controller;

    public SetSessionLongTask(CameraControllerImpl controller, long timestamp) {
        this.controller = controller;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        if (controller.currentSession != null) {
            controller.currentSession.setTimeout(timestamp);
        }
    }
}
