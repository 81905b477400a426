/*
 * Wraps a native recorder handle for preview capture and for video or audio recording. Each start
 * call stores the caller's RecorderListener, lets an optional weakly held RecorderStateListener
 * veto the start, then calls native code with internalListener and reports success when it returns
 * 0. capturePreview notifies that listener, clamps negative sizes, and passes a
 * FrameCaptureCallback carrying an uptime start stamp. updateCaptureImageStats later turns the
 * resulting bitmap and that stamp into a CaptureInfo for the same listener.
 */
package com.kwai.camerasdk.mediarecorder;

import android.graphics.Bitmap;
import android.os.SystemClock;

import androidx.annotation.Keep;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.CaptureImageMode;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.video.VideoFrame;

import app.camera.control.BitmapCallback;
import camera.proto.CaptureInfo;
import camera.bridge.recorder.FrameCaptureCallback;
import camera.bridge.recorder.RecordConfig;
import camera.bridge.recorder.RecorderApi;
import camera.bridge.recorder.RecorderListener;
import camera.bridge.recorder.RecorderListenerAdapter;
import camera.bridge.recorder.RecorderStateListener;
import app.pool.Clock;

import java.lang.ref.WeakReference;

@Keep
public class MediaRecorderImpl implements RecorderApi {

  public static final String TAG = "MediaRecorderImpl";
  /**
   * Set only in the constructor and passed to every native call.
   */
  public long nativeRecorder;

  /**
   * Overwritten by every start call, even one that the state listener then vetoes.
   */
  public RecorderListener mediaRecorderListener;
  public boolean isRecording = false;

  /**
   * Handed to both native start methods as their callback receiver; built once per instance around
   * this recorder.
   */
  public InternalListener internalListener = new RecorderListenerAdapter(this);
  /**
   * Held weakly so the recorder does not keep the listener alive. Every use checks both the
   * reference and its referent for null and skips the notification if either is missing.
   */
  public WeakReference<RecorderStateListener> statsListener;

  @Keep
  public interface InternalListener {
    public boolean shouldStartRecord(int streamInterval, int frameSkipCount);
    public void onProgress(long timestamp, long streamTime, boolean skipFrame, VideoFrame videoInputTexture);
    public void onAudioProgress(long timestamp);
    public void onFinished(int result, byte[] abstractInfo);
  }

  public MediaRecorderImpl(long recorder) {
    nativeRecorder = recorder;
  }

  public void prepareIfNeeded() {
    nativePrepareIfNeeded(nativeRecorder);
  }

  public void destroyEncoderIfPrepared() {
    nativeDestroyEncoderIfPrepared(nativeRecorder);
  }

  public boolean getIsRecording() {
    return isRecording;
  }

  public void updateSpeed(float speed) {
    nativeUpdateSpeed(nativeRecorder, speed);
  }

  @Override
  public boolean capturePreview(BitmapCallback callback, int maxWidth, int maxHeight, DisplayLayout displayLayout, CaptureImageMode captureImageMode) {
     // Stats are reported for every mode except kCaptureSpecificFrame, for which the flag is
     // false.
     final boolean reportUpdateCaptureImageStats = captureImageMode != CaptureImageMode.kCaptureSpecificFrame;
     return capturePreview(callback, maxWidth, maxHeight, displayLayout, captureImageMode, reportUpdateCaptureImageStats);
  }

  public boolean capturePreview(BitmapCallback callback, int maxWidth, int maxHeight, DisplayLayout displayLayout, CaptureImageMode captureImageMode, boolean reportUpdateCaptureImageStats) {
    Log.i(TAG, "capturePreview width = " + maxWidth + " height = " + maxHeight + " displayLayout = " + displayLayout.getNumber() + " captureImageMode = " + captureImageMode.getNumber());

    // Taken with uptimeMillis, the same clock updateCaptureImageStats uses for the end time, so
    // their difference is the elapsed capture time.
    final long nativeStartCaptureTs = SystemClock.uptimeMillis();
    if (statsListener != null) {
      RecorderStateListener listener = statsListener.get();
      if (listener != null) {
        listener.onStartCapturePreview();
      }
    }

    // Negative sizes fall back to 0 for both dimensions
    if (maxWidth < 0 || maxHeight < 0) {
      // Example: 720 by -1 becomes 0 by 0, so one negative side resets both.
      maxWidth = 0;
      maxHeight = 0;
    }

    // The callback bundles this recorder, the stats flag, the start stamp and the caller's
    // BitmapCallback; the native boolean is returned unchanged.
    return nativeCaptureOneVideoFrame(nativeRecorder, new FrameCaptureCallback(this, reportUpdateCaptureImageStats, nativeStartCaptureTs, callback), maxWidth, maxHeight, displayLayout.getNumber(), captureImageMode.getNumber());
  }

  @Override
  public void setStatesListener(RecorderStateListener listener) {
    // Replaces any earlier listener. Passing null leaves a reference whose get() is null, which
    // silences all notifications.
    statsListener = new WeakReference<>(listener);
  }

  @Override
  public boolean startRecording(String outputPath, boolean reverse, float singleFrameTime,
      int blockCopyPreviousCount, boolean enableOpenGLBackground,
      RecorderListener mediaRecordListener) {
    // Maps the arguments onto RecordConfig as written: singleFrameTime to speed,
    // blockCopyPreviousCount to quality, enableOpenGLBackground to muted.
    final RecordConfig recordConfig = new RecordConfig(outputPath, reverse);
    recordConfig.setSpeed(singleFrameTime);
    recordConfig.setQuality(blockCopyPreviousCount);
    recordConfig.setMuted(enableOpenGLBackground);
    return startRecordingWithConfig(recordConfig, mediaRecordListener);
  }

  public boolean startRecordingWithConfig(RecordConfig recordConfig, RecorderListener mediaRecordListener) {
    mediaRecorderListener = mediaRecordListener;
    final String outputPath = recordConfig.getOutputPath();
    Log.i(TAG, "startRecording: " + outputPath);
    if (null != statsListener) {
      RecorderStateListener listener = statsListener.get();
      // A false return from onStartRecordingVideo aborts before native code runs; an absent or
      // collected listener never blocks the start.
      if (null != listener && !listener.onStartRecordingVideo()) {
        return false;
      }
    }
    // The start time is now plus the config's offset, e.g. now 10,000 ms and offset 500 give
    // 10,500. isEnabled fills the native reverse slot.
    int r = nativeStartRecording(nativeRecorder, outputPath, recordConfig.isEnabled(), Clock.nowMillis()
      + recordConfig.getStartTimeMs(),
      recordConfig.getSpeed(), recordConfig.getQuality(),
      recordConfig.isMuted(), recordConfig.getRecordMode().getNumber(),
      internalListener);
    return r == 0;
  }

  @Override
  public void stopRecording(boolean quick) {
    Log.i(TAG, "stopRecording");
    // quick sends 0 as the stop time; otherwise the current Clock time is sent.
    nativeStopRecording(nativeRecorder, quick ? 0 : Clock.nowMillis());
    // The listener is told only after the native stop call returns.
    if (statsListener != null) {
      RecorderStateListener listener = statsListener.get();
      if (listener != null) {
        listener.onStopRecordingVideo();
      }
    }
  }

  public boolean startRecordingAudio(String outputPath, float volume, RecorderListener mediaRecordListener) {
    mediaRecorderListener  = mediaRecordListener;
    Log.i(TAG, "startRecordingAudio: " + outputPath);
    if (statsListener != null) {
      RecorderStateListener listener = statsListener.get();
      // Audio start uses the same onStartRecordingVideo veto, and its start time is now with no
      // offset.
      if (listener != null && !listener.onStartRecordingVideo()) {
        return false;
      }
    }
    int r = nativeStartRecordingAudio(nativeRecorder, outputPath, Clock.nowMillis(), volume, internalListener);
    return r == 0;
  }

  private native void nativeDestroyEncoderIfPrepared(long recorder);

  private native void nativePrepareIfNeeded(long recorder);

  private native int nativeStartRecordingAudio(long recorder, String outputPath, long start, float volume, InternalListener cameraErrorListener);

  private native int nativeStartRecording(long recorder, String outputPath, boolean reverse,
                                          long start, float singleFrameTime, int blockCopyPreviousCount,
                                          boolean enableOpenGLBackground, int recordMode, InternalListener recordListener);

  private native void nativeStopRecording(long recorder, long stop);

  private native boolean nativeCaptureOneVideoFrame(long recorder, CaptureOneVideoFrameListener captureListener, int maxWidth, int maxHeight, int displayLayout, int captureImageMode);

  private native void nativeUpdateSpeed(long recorder, float speed);

  /**
   * Does nothing without a live state listener. Otherwise it reports the error code, size, fixed
   * mirror and flip flags, and the start and end stamps.
   */
  public final void updateCaptureImageStats(Bitmap bitmap, long nativeStartCaptureTs) {
    if (statsListener == null) {
      return;
    }
    RecorderStateListener listener = statsListener.get();
    if (listener == null) {
      return;
    }

    CaptureInfo.Builder builder = CaptureInfo.newBuilder();
    final ErrorCode errCode;
    // A null bitmap reports CAMERA_CAPTURE_IMAGE_BITMAP_NULL_FAILED and a 0 by 0 size, while a
    // 1080 by 1920 bitmap reports OK with those dimensions.
    if (bitmap == null) {
      errCode = ErrorCode.CAMERA_CAPTURE_IMAGE_BITMAP_NULL_FAILED;
    } else {
      errCode = ErrorCode.OK;
    }
    builder.setErrorCode(errCode);
    builder.setWidth(bitmap == null ? 0 : bitmap.getWidth());
    builder.setHeight(bitmap == null ? 0 : bitmap.getHeight());
    // Mirror and flip are always reported false, and the end time is taken on the same clock as the start.
    builder.setMirrored(false);
    builder.setFlipped(false);
    final long nativeEndCaptureTs = SystemClock.uptimeMillis();
    builder.setEndTime(nativeEndCaptureTs);
    builder.setStartTime(nativeStartCaptureTs);

    listener.updateCaptureImageStats(builder.build());
  }
}
