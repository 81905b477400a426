/*
 * Subclasses the camera kit action data callback without overriding any method, only keeping the
 * session given at construction.
 */
package app.camera.session.camerakit;

import com.huawei.camera.camerakit.ActionDataCallback;
import com.kwai.camerasdk.videoCapture.cameras.camerakit.CameraKitSession;

public class CameraKitActionDataCallback extends ActionDataCallback {
    public final CameraKitSession session;

    public CameraKitActionDataCallback(CameraKitSession session) {
        this.session = session;
    }
}
