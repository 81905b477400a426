/*
 * Handles the outcome of configuring a capture session. On failure it closes the session and
 * reports a configure error to the session callback. On success, if the session still has a camera
 * device, it stores the session and reports ready only when the repeating request starts.
 */
package app.camera.session.camera2;

import android.hardware.camera2.CameraCaptureSession;

import com.kwai.camerasdk.KSCameraSDKException;
import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.videoCapture.CameraSession;

public class Camera2StateCallback extends CameraCaptureSession.StateCallback {
    public final Camera2Session session;

    public Camera2StateCallback(Camera2Session session) {
        this.session = session;
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        session.close();
        Camera2Session.getSessionCallback(this.session).onFailure(CameraSession.FailureType.ERROR, ErrorCode.CAMERA_2_CONFIGURE_CAPTURE_SESSION_FAILED, new KSCameraSDKException.CreateCaptureRequestFailedException("onConfigureFailed"));
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        Camera2Session.assertOnThread(this.session);
        Log.d("Camera2Session", "capture session is configured.");
        // With no camera device, the session is not stored and no ready callback is sent.
        if (this.session.cameraDevice == null) {
            Log.e("Camera2Session", "onConfigured: cameraDevice == null");
            return;
        }

        Camera2Session camera2Session = this.session;
        // Stored first, so startRepeatingRequest and the picture control find this session in
        // captureSession.
        camera2Session.captureSession = session;
        if (this.session.startRepeatingRequest()) {
            Log.d("Camera2Session", "Capture device started successfully.");
            Camera2Session.getSessionCallback(this.session).onSessionReady(this.session);
        }
    }
}
