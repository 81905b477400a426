/*
 * Runnable that only calls the controller's updateStatsCameraStatus. It makes no state or null
 * checks of its own.
 */
package app.camera.control;

import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

public class UpdateStatsTask implements Runnable {
    public final CameraControllerImpl controller;

    public UpdateStatsTask(CameraControllerImpl controller){
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.updateStatsCameraStatus();
    }
}
