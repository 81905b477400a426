/*
 * Cancels pending start retries before checking state, so retries are stopped even when already
 * Idle with no session to close. From any other state it records the stop in stats and closes the
 * session.
 */
package app.camera.control;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.stats.StatsHolder;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

public class StopPreviewTask implements Runnable {
    public final CameraControllerImpl controller;

    public StopPreviewTask(CameraControllerImpl controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.mRetryStartPreviewHelper.stopRetry();

        Log.i("CameraControllerImpl", "stop preview. in cameraThreadHandler");
        if (controller.stateHolder.isIdle()) {
            return;
        }
        StatsHolder stats = controller.stats.get();
        if (stats != null) {
            stats.stopPreview();
        }
        controller.closeCameraSession();
    }
}
