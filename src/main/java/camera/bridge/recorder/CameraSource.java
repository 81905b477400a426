/*
 * Supplies the Camera and CameraController that AndroidMediaRecorder records from, and is told
 * once a recording has started successfully.
 */
package camera.bridge.recorder;

import android.hardware.Camera;

import com.kwai.camerasdk.videoCapture.CameraController;

public interface CameraSource {
    public Camera getCamera();
    public CameraController getCameraController();
    public void notifyRecordingStarted();
}
