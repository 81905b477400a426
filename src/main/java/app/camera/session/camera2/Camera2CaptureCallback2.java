/*
 * Forwards capture results from the camera to the owning session. Every partial and completed
 * result is stored through setCaptureResult, and only completed results are also passed to
 * dispatchResult.
 */
package app.camera.session.camera2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public class Camera2CaptureCallback2 extends CameraCaptureSession.CaptureCallback {
    public final Camera2Session session;

    public Camera2CaptureCallback2(Camera2Session session) {
        this.session = session;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        Camera2Session.setCaptureResult(this.session, result);
        Camera2Session.dispatchResult(this.session, result);
    }

    @Override
    public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        // Partial results update the stored result early but are never dispatched.
        Camera2Session.setCaptureResult(this.session, partialResult);
    }
}
