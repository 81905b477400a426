/*
 * Subclasses the camera kit action state callback without overriding any method, only keeping the
 * session given at construction.
 */
package app.camera.session.camerakit;

import com.huawei.camera.camerakit.ActionStateCallback;
import com.kwai.camerasdk.videoCapture.cameras.camerakit.CameraKitSession;

public class CameraKitActionStateCallback extends ActionStateCallback {
    public final CameraKitSession session;

    public CameraKitActionStateCallback(CameraKitSession session) {
        this.session = session;
    }
}
