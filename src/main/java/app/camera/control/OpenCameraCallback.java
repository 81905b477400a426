/*
 * Listener for the retry helper while the camera opens. A start-preview request goes straight to
 * the controller's startPreviewImpl. An error is first counted as an open failure in the stats
 * holder, when one is attached, and then passed to the optional state callback.
 */
package app.camera.control;

import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.stats.StatsHolder;
import com.kwai.camerasdk.videoCapture.CameraController;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

import app.pool.RetryStartPreviewHelper;

public class OpenCameraCallback implements RetryStartPreviewHelper.RetryListener {
    public final CameraControllerImpl controller;

    public final CameraController.StateCallback callback;

    public OpenCameraCallback(CameraControllerImpl controller, CameraController.StateCallback callback){
        this.controller = controller;
        this.callback = callback;
    }
    @Override
    public void onStartPreview() {
        controller.startPreviewImpl();
    }

    @Override
    public void onError(ErrorCode errorCode, Exception exception) {
        // stats.get() may yield null, in which case the failure count is skipped but the callback
        // is still told.
        StatsHolder stats = this.controller.stats.get();
        if (stats != null) {
            stats.onOpenCameraFailed(errorCode.getNumber());
        }

        if (callback != null) {
            callback.onError(errorCode, exception);
        }
    }
}
