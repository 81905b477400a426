package camera.bridge.recorder;

import com.kwai.camerasdk.models.CaptureImageMode;
import com.kwai.camerasdk.models.DisplayLayout;

import app.camera.control.BitmapCallback;

/**
 * Common recording interface shared by the engine-backed and platform recorders.
 */
public interface RecorderApi {
    /**
     * Capture a preview frame.
     *
     * @param callback   result will be reported with this callback
     * @param imageWidth expected size of the result bitmap
     * @param imageHeight expected size of the result bitmap
     * @param displayLayout layout of the resulting bitmap
     * @param imageMode image mode
     * @return whether the capture was started
     */
    public boolean capturePreview(BitmapCallback callback, int imageWidth, int imageHeight, DisplayLayout displayLayout, CaptureImageMode imageMode);


    /**
     * Set recording states callback
     */
    public void setStatesListener(RecorderStateListener statesListener);

    /**
     * Start recording
     * @param outputPath output path of the recording
     * @param hwAccelerationDisabled whether to disable hardware acceleration
     * @param listener listener, receives the MediaFileInfo when recording finishes
     */
    public boolean startRecording(String outputPath, boolean rewind, float speed, int quality, boolean hwAccelerationDisabled, RecorderListener listener);


    /**
     * Stop recording
     */
    public void stopRecording(boolean forceStop);
}
