/*
 * Callbacks for one recording: subclasses must handle progress and completion, while audio
 * progress does nothing by default and shouldStartRecord allows the start for any width and frame
 * rate.
 */
package camera.bridge.recorder;

import com.kwai.camerasdk.video.VideoFrame;

import camera.proto.MediaFileInfo;

public abstract class RecorderListener {
    public void onAudioProgress(long audioProgressUs) {}

    public boolean shouldStartRecord(int maxOutputWidth, int fps) {
        return true;
    }

    abstract public void onProgress(long timestampUs, long durationUs, boolean finished, VideoFrame videoFrame);
    abstract public void onFinished(int status, String msg, MediaFileInfo mediaFileInfo);
}
