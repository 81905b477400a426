/*
 * Puts two recorders behind RecorderApi: a MediaRecorderImpl built from the engine handle and an
 * AndroidMediaRecorder built from the camera settings. Recording start and stop go to
 * activeRecorder, which the constructor points at the engine recorder, while preview capture
 * always uses the engine recorder. States listeners are handed to both, so either can report
 * events.
 */
package camera.bridge.recorder;

import com.kwai.camerasdk.mediarecorder.MediaRecorderImpl;
import com.kwai.camerasdk.models.CaptureImageMode;
import com.kwai.camerasdk.models.DisplayLayout;

import app.camera.control.BitmapCallback;
import camera.proto.CameraSettings;

public class RecorderProxy implements RecorderApi {
    /**
     * Public and never reassigned here; pointing it at androidRecorder sends start and stop to the
     * platform recorder while capturePreview stays on impl.
     */
    public RecorderApi activeRecorder;
    public MediaRecorderImpl impl;
    public AndroidMediaRecorder androidRecorder;

    public RecorderProxy(long engineHandle, CameraSettings cameraSettings) {

        impl = new MediaRecorderImpl(engineHandle);
        androidRecorder = new AndroidMediaRecorder(cameraSettings);
        activeRecorder = impl;
    }

    @Override
    public boolean capturePreview(BitmapCallback callback, int imageWidth, int imageHeight, DisplayLayout displayLayout, CaptureImageMode imageMode) {
        return impl.capturePreview(callback, imageWidth, imageHeight, displayLayout, imageMode);
    }

    @Override
    public void setStatesListener(RecorderStateListener statesListener) {
        impl.setStatesListener(statesListener);
        androidRecorder.setStatesListener(statesListener);
    }

    @Override
    public boolean startRecording(String outputPath, boolean rewind,
                                  float speed, int quality, boolean hwAccelerationDisabled, RecorderListener listener) {
        return activeRecorder.startRecording(outputPath, rewind, speed, quality, hwAccelerationDisabled, listener);
    }

    @Override
    public void stopRecording(boolean forceStop) {
        activeRecorder.stopRecording(forceStop);
    }

}
