/*
 * Holds the picture, preview size and scale for still capture and starts a capture on the
 * session's mode. setSizes decides whether capture is allowed, and takePicture stores the callback
 * and start time before asking the mode to shoot, so both are set when a result comes back.
 */
package app.camera.session.camerakit;

import android.os.SystemClock;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.videoCapture.CameraController;
import com.kwai.camerasdk.videoCapture.cameras.camerakit.CameraKitSession;

import app.pool.Size2;

public class CameraKitPictureController {

    public final CameraKitSession session;

    public CameraController.PictureCallback pictureCallback;
    public Size2 pictureSize;
    public Size2 previewSize;
    public float scale;
    public long captureStartTime = 0L;
    /**
     * Only setSizes changes this. A later valid size re-enables capture.
     */
    public boolean supported = true;

    public CameraKitPictureController(CameraKitSession session) {
        this.session = session;
    }

    public void setSizes(Size2 pictureSize, Size2 previewSize, float scale) {
        this.pictureSize = pictureSize;
        this.previewSize = previewSize;
        this.scale = scale;
        // Only the width is checked: a null picture size or zero width disables capture, whatever
        // the height.
        if (pictureSize == null || pictureSize.getWidth() == 0) {
            this.supported = false;
        } else {
            this.supported = true;
        }
    }

    public float getScale() {
        return scale;
    }

    public Size2 getPictureSize() {
        return pictureSize;
    }

    public boolean isSupported() {
        return this.supported;
    }

    public Size2 getPreviewSize() {
        return previewSize;
    }

    public boolean takePicture(CameraController.PictureCallback callback) {
        // Capture needs both a valid picture size and a mode whose characteristics report capture
        // support; either failing returns false without touching the callback.
        if (!this.supported) {
            return false;
        }

        if (!session.mode.getModeCharacteristics().isCaptureSupported()) {
            Log.d("CameraKitPictureController", "current mode not support capture image!");
            return false;
        }

        // The start time and callback are recorded before the call and stay set even if
        // takePicture throws.
        captureStartTime = SystemClock.uptimeMillis();
        pictureCallback = callback;
        try {
            session.mode.takePicture();
            return true;
        } catch (Exception e) {
            Log.d("CameraKitPictureController", "Take picture failed: " + e);
            return false;
        }
    }

    /**
     * Does nothing and leaves the callback and sizes in place.
     */
    public void release() {

    }

}
