/*
 * Handles the one video frame delivered for a preview capture: it tells the recorder's states
 * listener that preview capture stopped, converts the frame to a Bitmap, records capture stats
 * with the start time when enabled, and then hands the bitmap, or null, to the caller's callback.
 */
package camera.bridge.recorder;

import android.graphics.Bitmap;

import com.kwai.camerasdk.DaenerysUtils;
import com.kwai.camerasdk.mediarecorder.CaptureOneVideoFrameListener;
import com.kwai.camerasdk.mediarecorder.MediaRecorderImpl;
import com.kwai.camerasdk.video.VideoFrame;

import app.camera.control.BitmapCallback;

public class FrameCaptureCallback implements CaptureOneVideoFrameListener {

    public final MediaRecorderImpl recorder;
    public final BitmapCallback callback;
    public final boolean statsEnabled;
    public final long startTimeMs;

    public FrameCaptureCallback(MediaRecorderImpl recorder, boolean statsEnabled, long startTimeMs, BitmapCallback callback) {
        this.recorder = recorder;
        this.statsEnabled = statsEnabled;
        this.startTimeMs = startTimeMs;
        this.callback = callback;
    }

    public void onCaptureOneVideoFrame(VideoFrame videoFrame) {
        // When the reference yields null, the stop notification is skipped and processing
        // continues.
        RecorderStateListener listenerState = (RecorderStateListener)recorder.statsListener.get();
        if (listenerState != null) {
            listenerState.onStopCapturePreview();
        }
        // Stays null when no frame arrives or the converted bitmap has a zero width or height, and
        // the callback then receives null.
        Bitmap image = null;
        if (videoFrame != null) {
            Bitmap bitmap = DaenerysUtils.convertToBitmap(videoFrame);
            // a bitmap without a positive width and height is dropped
            if (bitmap == null || bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                image = bitmap;
            }
        }
        if (this.statsEnabled) {
            // startTimeMs must come from SystemClock.uptimeMillis, the clock of the end time.
            recorder.updateCaptureImageStats(image, startTimeMs);
        }
        // Runs on every path, after the stats update, so each delivered frame produces exactly one
        // callback, possibly with null.
        callback.onBitmap(image);
    }
}
