/*
 * Builds the capture session for the requested camera API, choosing among the Camera2, CameraKit
 * and Camera1 implementations. Each branch keeps the previous session only when it belongs to the
 * same family, and hands it to the new session's constructor. A previous session of another family
 * is stopped first, and the constructor then receives null. Camera1 is the fallback for every API
 * version that no case matches.
 */
package app.camera.control;

import android.content.Context;

import app.camera.session.CaptureParams;
import app.camera.session.camera1.Camera1Session;
import app.camera.session.camera1.Camera1VideoSession;
import app.camera.session.camera2.Camera2Session;
import app.camera.session.camera2.RecordCaptureSession;
import app.camera.session.camerakit.CameraKitVideoMode;

import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.videoCapture.CameraSession;
import com.kwai.camerasdk.videoCapture.cameras.camerakit.CameraKitSession;

public final class CameraSessionFactory {
    /**
     * The result is always a newly constructed object, never the passed-in session itself, so
     * callers must replace their reference with the returned value.
     */
    public static CameraSession createSession(
            CameraApiVersion apiVersion,
            CameraSession session,
            Context context,
            CameraSession.SessionEventCallback eventCallback,
            CameraSession.SessionCallback callback,
            CaptureParams captureParams,
            Camera1Config config) {
        CameraSession result = null;
        switch (apiVersion) {
            case kAndroidCamera2: {
                Camera2Session cameraSession = null;
                if (session instanceof Camera2Session) {
                    cameraSession = (Camera2Session) session;
                }
                // Stopping only when the cast failed leaves a same-family session running for the
                // new one to receive. A null input stops nothing and passes null on.
                if (cameraSession == null && session != null) {
                    session.stop();
                }
                result = createCamera2Session(cameraSession, context, eventCallback, callback, captureParams, config);
            }
            break;
            case kAndroidCameraKit: {
                CameraKitSession cameraSession = null;
                if (session instanceof CameraKitSession) {
                    cameraSession = (CameraKitSession) session;
                }
                if (cameraSession == null && session != null) {
                    session.stop();
                }
                result = new CameraKitVideoMode(cameraSession, context, eventCallback, callback, captureParams, config);
                break;
            }
            // Covers Camera1 and any other enum value, so an unrecognised version still yields a
            // Camera1 video session rather than null.
            default: {
                Camera1Session cameraSession = null;
                if (session instanceof Camera1Session) {
                    cameraSession = (Camera1Session) session;
                }
                if (cameraSession == null && session != null) {
                    session.stop();
                }
                result = new Camera1VideoSession(cameraSession, context, eventCallback, callback, captureParams, config);
                break;
            }
        }
        return result;
    }

    /**
     * Returns a RecordCaptureSession typed as Camera2Session. The Camera2 branch of createSession
     * goes through here, so changing the concrete class here changes both paths.
     */
    public static Camera2Session createCamera2Session(Camera2Session session,
                                                      Context context,
                                                      CameraSession.SessionEventCallback eventCallback,
                                                      CameraSession.SessionCallback callback,
                                                      CaptureParams captureParams, Camera1Config config) {
        return new RecordCaptureSession(session, context, eventCallback, callback, captureParams, config);
    }
}
