/*
 * A camera kit session subclass that adds a process-wide check of whether the camera kit can be
 * obtained. Its constructor passes every argument unchanged to CameraKitSession.
 */
package app.camera.session.camerakit;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.huawei.camera.camerakit.CameraKit;
import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.videoCapture.CameraSession;
import com.kwai.camerasdk.videoCapture.cameras.camerakit.CameraKitSession;

import app.camera.control.Camera1Config;
import app.camera.session.CaptureParams;

@TargetApi(Build.VERSION_CODES.P)
public class CameraKitVideoMode extends CameraKitSession {
    /**
     * Null until the first check, then holds that first answer for the life of the process.
     */
    public static Boolean cameraKitAvailable;

    public static boolean isCameraKitAvailable(Context context) {
        // Later calls return the cached answer even when given a different context.
        if (cameraKitAvailable != null) {
            return cameraKitAvailable;
        }

        boolean availability = false;
        try {
            CameraKit kit = CameraKit.getInstance(context);
            availability = (kit != null);
        } catch (Throwable e) {
            Log.d("CameraKitVideoMode", "" + e);
        }

        cameraKitAvailable = availability;
        return cameraKitAvailable;
    }

    public CameraKitVideoMode(CameraKitSession previousSession,
                              Context context,
                              CameraSession.SessionEventCallback eventCallback,
                              CameraSession.SessionCallback sessionCallback,
                              CaptureParams captureParams,
                              Camera1Config settings) {
        super(previousSession, context, eventCallback, sessionCallback, captureParams, settings);
    }

}
