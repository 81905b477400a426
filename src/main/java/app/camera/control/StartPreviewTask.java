/*
 * Starts preview according to the holder's state. From Idle it refreshes the camera status in
 * stats, records the preview start and opens a session.
 */
package app.camera.control;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.stats.StatsHolder;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

public class StartPreviewTask implements Runnable {
    public final CameraControllerImpl controller;

    public StartPreviewTask(CameraControllerImpl controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Log.i("CameraControllerImpl", "startPreviewImpl in cameraThreadHandler");
        if (controller.stateHolder.isIdle()) {
            controller.updateStatsCameraStatus();

            StatsHolder stats = controller.stats.get();
            if (stats != null) {
                stats.startPreview();
            }
            controller.openCameraSession();
        } else if (controller.stateHolder.isOpening()) {
            controller.waitForCloseSession = false;
            Log.d("CameraControllerImpl", "waitForCloseSession = false");
        } else {
            Log.w("CameraControllerImpl", "Invalid camera state change.");
        }
    }
}
