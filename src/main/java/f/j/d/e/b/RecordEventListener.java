package f.j.d.e.b;

import android.graphics.Bitmap;

import camera.proto.MediaFileInfo;

/**
 * Record session events: a segment starts (step), recording progresses, a segment is saved, the
 * segment count changes after a delete (status), a preview frame or an error code arrives.
 */
public interface RecordEventListener {
    void onProgress(int index, float progress, int total, long time);

    default void onStatusChanged(int status) {
    }

    default void onStepChanged(int index) {
    }

    default void onFrameReady(int index, float pts, Bitmap cover) {
    }

    default void onFrameProgress(int step, boolean finished, float progress, MediaFileInfo fileInfo) {
    }

    default void onCodeReceived(int code) {
    }
}
