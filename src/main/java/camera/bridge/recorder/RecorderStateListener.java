/*
 * Receives preview-capture and video-recording start and stop events, plus capture stats, from the
 * recorders it was given to through setStatesListener.
 */
package camera.bridge.recorder;

import camera.proto.CaptureInfo;

public interface RecorderStateListener {
    public boolean onStartCapturePreview();
    public void onStopCapturePreview();
    public boolean onStartRecordingVideo();
    public void onStopRecordingVideo();
    public void updateCaptureImageStats(CaptureInfo info);
}
