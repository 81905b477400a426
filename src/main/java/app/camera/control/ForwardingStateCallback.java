/*
 * Adapts a state callback for the controller. State changes go on to the wrapped callback. Errors
 * go to the controller's retry helper, and the wrapped callback never sees them.
 */
package app.camera.control;

import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.videoCapture.CameraController;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

public class ForwardingStateCallback implements CameraController.StateCallback {
    public final CameraControllerImpl controller;

    public final CameraController.StateCallback callback;

    public ForwardingStateCallback(CameraControllerImpl controller, CameraController.StateCallback callback){
        this.controller = controller;
        this.callback = callback;
    }
    @Override
    public void onStateChanged(CameraController.CameraState oldState, CameraController.CameraState newState){
        // The wrapped callback may be null, and state changes are then dropped.
        if(callback != null){
            callback.onStateChanged(oldState,newState);
        }
    }

    // Errors go to the retry helper rather than to the wrapped callback.
    @Override
    public void onError(ErrorCode errorCode, Exception exception) {
        controller.mRetryStartPreviewHelper.reportError(errorCode, exception);
    }
}
