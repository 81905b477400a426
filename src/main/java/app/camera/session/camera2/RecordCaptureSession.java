/*
 * A Camera2Session whose capture requests use a template chosen by stream type: 3 for the record
 * stream and 1 otherwise. Each of the four exception types that request creation can raise is
 * printed and rethrown as CreateCaptureRequestFailedException with the original message. That
 * exception must be unchecked because the method declares no throws clause, so callers handle a
 * single failure type.
 */
package app.camera.session.camera2;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import com.kwai.camerasdk.KSCameraSDKException;
import com.kwai.camerasdk.models.CameraStreamType;
import com.kwai.camerasdk.videoCapture.CameraSession;

import app.camera.control.Camera1Config;
import app.camera.session.CaptureParams;

import java.util.List;

@TargetApi(21)
public class RecordCaptureSession extends Camera2Session {
    /**
     * Passes every argument unchanged to Camera2Session and adds no state of its own.
     */
    public RecordCaptureSession(Camera2Session session, Context context, CameraSession.SessionEventCallback sessionEventCallback, CameraSession.SessionCallback sessionCallback, CaptureParams captureParams, Camera1Config camera1Config) {
        super(session, context, sessionEventCallback, sessionCallback, captureParams, camera1Config);
    }

    @Override
    public CaptureRequest.Builder createCaptureRequest(CameraDevice device, List<Surface> list) {
        try {
            return device.createCaptureRequest(cameraOptions.streamType == CameraStreamType.kCameraRecordStream ? 3 : 1);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            throw new KSCameraSDKException.CreateCaptureRequestFailedException(e.getMessage());
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
            throw new KSCameraSDKException.CreateCaptureRequestFailedException(e2.getMessage());
        } catch (IllegalStateException e3) {
            e3.printStackTrace();
            throw new KSCameraSDKException.CreateCaptureRequestFailedException(e3.getMessage());
        } catch (SecurityException e4) {
            e4.printStackTrace();
            throw new KSCameraSDKException.CreateCaptureRequestFailedException(e4.getMessage());
        }
    }
}
