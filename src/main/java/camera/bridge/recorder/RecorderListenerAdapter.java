/*
 * Passes MediaRecorderImpl's internal callbacks on to the recorder's RecorderListener and keeps
 * the recorder's isRecording flag in step: progress sets it, completion clears it. On completion
 * with a nonzero status it also tells the states listener that video recording stopped, then
 * parses the MediaFileInfo bytes and forwards status, message and info. With no RecorderListener
 * set, callbacks are dropped and shouldStartRecord answers true.
 */
package camera.bridge.recorder;

import com.google.protobuf.InvalidProtocolBufferException;
import com.kwai.camerasdk.DaenerysUtils;
import com.kwai.camerasdk.mediarecorder.MediaRecorderImpl;
import com.kwai.camerasdk.video.VideoFrame;

import camera.proto.MediaFileInfo;

public class RecorderListenerAdapter implements MediaRecorderImpl.InternalListener {
    public final MediaRecorderImpl recorder;
    public RecorderListenerAdapter(MediaRecorderImpl recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onAudioProgress(long audioProgressUs) {
        if (recorder.mediaRecorderListener != null) {
            recorder.mediaRecorderListener.onAudioProgress(audioProgressUs);
        }
    }

    @Override
    public void onFinished(int status, byte[] bytes) {
        // Cleared before any listener runs, so listeners already see the recorder as stopped.
        recorder.isRecording = false;
        RecorderStateListener listenerState = null;
        MediaFileInfo info = null;
        // Only failures notify the states listener here; status 0 sends no stop notification from
        // this method.
        if (status != 0) {
            if (recorder.statsListener != null) {
                listenerState = (RecorderStateListener)recorder.statsListener.get();
            }
            if (listenerState != null) {
                listenerState.onStopRecordingVideo();
            }
        }
        if (recorder.mediaRecorderListener != null) {
            // A parse failure is printed and info stays null, so onFinished still runs, with a
            // null MediaFileInfo.
            try {
                info = MediaFileInfo.parseFrom(bytes);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
            // Status 0 gives an empty message; any other status is turned into text by
            // DaenerysUtils.getErrorMessage.
            String message = status != 0 ? DaenerysUtils.getErrorMessage(status) : "";
            recorder.mediaRecorderListener.onFinished(status, message, info);
        }
    }

    @Override
    public void onProgress(long timestampMs, long durationMs, boolean finished, VideoFrame bitmap) {
        recorder.isRecording = true;
        if (recorder.mediaRecorderListener != null) {
            recorder.mediaRecorderListener.onProgress(timestampMs, durationMs, finished, bitmap);
        }
    }

    @Override
    public boolean shouldStartRecord(int maxOutputWidth, int fps) {
        if (recorder.mediaRecorderListener != null){
            return recorder.mediaRecorderListener.shouldStartRecord(maxOutputWidth, fps);
        }
        return true;
    }
}
