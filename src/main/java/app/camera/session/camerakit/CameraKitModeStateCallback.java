/*
 * Subclasses the camera kit mode state callback without overriding any method, only keeping the
 * session given at construction.
 */
package app.camera.session.camerakit;

import com.huawei.camera.camerakit.ModeStateCallback;
import com.kwai.camerasdk.videoCapture.cameras.camerakit.CameraKitSession;

public class CameraKitModeStateCallback extends ModeStateCallback {
    public final CameraKitSession session;

    public CameraKitModeStateCallback(CameraKitSession session) {
        this.session = session;
    }
}
