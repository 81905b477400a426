package app.camera.session.camerakit;

import com.huawei.camera.camerakit.CameraDeviceCallback;
import com.kwai.camerasdk.videoCapture.cameras.camerakit.CameraKitSession;

/**
 * Keeps the owning session; every callback keeps base behavior.
 */
public class CameraKitDeviceCallback extends CameraDeviceCallback {
    public final CameraKitSession session;

    public CameraKitDeviceCallback(CameraKitSession session) {
        this.session = session;
    }
}
