/*
 * Wraps one camera engine for recording in segments. The constructor opens the back camera.
 * startPreview keeps the surface and size, and resumePreview starts frames once the camera is
 * open; onResume, handleCameraOpened and switchCamera also reach it. startRecording places each
 * new segment after the last one's end time, stops it once the limit fills and appends finished
 * segments to the list that removeLastSegment trims. dispose closes the camera, and after it the
 * preview, camera and recording starts return early.
 */
package app.camera.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.SurfaceView;

import com.kwai.camerasdk.Daenerys;
import com.kwai.camerasdk.models.CaptureImageMode;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.videoCapture.CameraController;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.camera.control.BitmapCallback;
import camera.proto.CameraParams;
import camera.proto.MediaFileInfo;
import f.j.d.e.b.RecordEventListener;
import f.j.d.e.b.VideoSegment;

/**
 * The record screen's camera: opens the camera engine, runs the preview, records segments one
 * clip at a time up to the music/maximum duration, and tells its listeners about camera state and
 * record progress.
 */
public class CameraSession2 {
  /**
   * Fallback config for sessions built with a null config. The constructor reads it once, so
   * setHost must run before such a session is built.
   */
  public static CameraConfig host;

  public final Context context;
  public final CameraConfig config;
  public final Daenerys engine;
  /**
   * Copy-on-write lists let callbacks iterate while listeners are being added; dispose clears all
   * three.
   */
  public final List<CameraStateListener> stateListeners = new CopyOnWriteArrayList<>();
  public final List<RecordEventListener> recordListeners = new CopyOnWriteArrayList<>();
  public final List<JsonStatsListener> statsListeners = new CopyOnWriteArrayList<>();
  /**
   * Segments in time order: each one starts where the previous one ended.
   */
  public final List<VideoSegment> segments = new ArrayList<>();
  public final BeautyController beautyController = new BeautyController();
  public final FilterRenderer filterRenderer = new FilterRenderer();
  public DebugInfoListener debugInfoListener;
  public JsonStatsListener jsonStatsListener;
  public StateListener stateListener;
  public CameraController.InitTimeCallback initTimeCallback;
  public SurfaceView surfaceView;
  public ResolutionInfo resolution;
  public Rect focusArea;
  public FlashController.FlashMode flashMode = FlashController.FlashMode.FLASH_MODE_OFF;
  /**
   * Zero or less means no limit: progress stays 0 and recording never stops by itself.
   */
  public long maxDurationMs;
  /**
   * Set before the engine starts the preview and cleared by pause, so resumePreview starts frames
   * only once per open camera.
   */
  public boolean previewing;
  public boolean recording;
  public boolean released;

  public CameraSession2(Context context, CameraConfig config) {
    this.context = context;
    this.config = config != null ? config : host;
    this.engine = new Daenerys(context);
    // Opens the back camera first; switchCamera selects the other one.
    engine.openCamera(false);
  }

  /** The one listener that also hears when the camera is ready, before the registered ones. */
  public interface StateListener {
    void onOpened();

    void onClosed();

    void onError(ErrorCode errorCode, Exception e);

    void onCameraReady();
  }

  public static boolean isReleased(CameraSession2 session) {
    return session.released;
  }

  public static void handleCameraOpened(CameraSession2 session) {
    session.resumePreview();
  }

  public static StateListener getStateListener(CameraSession2 session) {
    return session.stateListener;
  }

  public static List<CameraStateListener> getStateListeners(CameraSession2 session) {
    return session.stateListeners;
  }

  public static CameraController.InitTimeCallback getInitTimeCallback(CameraSession2 session) {
    return session.initTimeCallback;
  }

  public static JsonStatsListener getJsonStatsListener(CameraSession2 session) {
    return session.jsonStatsListener;
  }

  public static DebugInfoListener getDebugInfoListener(CameraSession2 session) {
    return session.debugInfoListener;
  }

  public static String getDebugInfoSuffix(CameraSession2 session) {
    return "encode " + session.getEncodeType();
  }

  public static void setHost(CameraConfig cameraHost) {
    host = cameraHost;
  }

  public void addListener(CameraStateListener listener) {
    stateListeners.add(listener);
  }

  public void addListener(RecordEventListener listener) {
    recordListeners.add(listener);
  }

  public void addRecordListener(RecordEventListener listener) {
    recordListeners.add(listener);
  }

  public void addStatsListener(JsonStatsListener listener) {
    statsListeners.add(listener);
  }

  public void setDebugInfoListener(DebugInfoListener listener) {
    debugInfoListener = listener;
  }

  public boolean isOpened() {
    return engine.opened;
  }

  public boolean isFrontCamera() {
    return engine.front;
  }

  public boolean isBusy() {
    return released || !engine.opened;
  }

  public boolean isRecording() {
    return recording;
  }

  public boolean isRecordingActive() {
    return recording;
  }

  public boolean isHardwareEncode() {
    // False when no config was given and no host was set.
    return config != null && config.isHardwareEncoding();
  }

  public String getEncodeType() {
    return isHardwareEncode() ? "hardware" : "software";
  }

  /**
   * The preview's frame rate (lowest, highest, average: the engine's steady 30 fps) and size, in
   * the engine's params layout (offsetX, offsetY, scale, level, mode); null while no preview runs.
   */
  public CameraParams getCameraParams() {
    if (!previewing) {
      return null;
    }
    CameraParams params = new CameraParams();
    params.offsetX_ = params.offsetY_ = params.scale_ = 30f;
    params.level_ = engine.width;
    params.mode_ = engine.height;
    return params;
  }

  public int getCameraOrientation() {
    return engine.front ? 270 : 90;
  }

  public void startPreview(SurfaceView view, ResolutionInfo config) {
    surfaceView = view;
    resolution = config;
    // Cleared so that a new surface or size gets a fresh preview even if one was already running.
    previewing = false;
    resumePreview();
  }

  public void resumePreview() {
    // Returns without doing anything until a surface is set and the camera is open; resumeCamera
    // and handleCameraOpened call it again later.
    if (released || previewing || surfaceView == null || !engine.opened) {
      return;
    }
    previewing = true;
    int width = resolution != null ? resolution.width : engine.width;
    int height = resolution != null ? resolution.height : engine.height;
    // Frame callback: the first frame (index 0) tells the state listeners the camera is open, and
    // every frame passes its index and size to the debug listener.
    engine.startPreview(surfaceView.getHolder(), width, height, (index, color, w, h) -> {
      if (index == 0 && !released) {
        for (CameraStateListener listener : stateListeners) {
          listener.onOpened();
        }
      }
      if (debugInfoListener != null) {
        debugInfoListener.onDebugInfo("frame " + index + " " + w + "x" + h);
      }
    });
  }

  public void onResume() {
    resumeCamera();
  }

  public void resumeCamera() {
    if (released) {
      return;
    }
    // Reopens with the facing the engine last reported.
    if (!engine.opened) {
      engine.openCamera(engine.front);
    }
    resumePreview();
  }

  public void pause() {
    if (recording) {
      stopRecording();
    }
    if (!engine.opened) {
      return;
    }
    engine.closeCamera();
    // Cleared so the next resumePreview can start frames on the reopened camera; the stored flash
    // mode is reset to off.
    previewing = false;
    flashMode = FlashController.FlashMode.FLASH_MODE_OFF;
    for (CameraStateListener listener : stateListeners) {
      listener.onClosed();
    }
  }

  public void dispose() {
    pause();
    released = true;
    // Listeners are cleared after pause, so they still receive onClosed.
    stateListeners.clear();
    recordListeners.clear();
    statsListeners.clear();
  }

  public void switchCamera(boolean toFront) {
    if (released || recording) {
      return;
    }
    // pause closes the camera and sends onClosed; then the requested camera opens and the preview
    // restarts.
    pause();
    engine.openCamera(toFront);
    resumePreview();
  }

  public boolean isFlashSupported(Context context) {
    return engine.hasFlash();
  }

  public FlashController.FlashMode getFlashMode() {
    return flashMode;
  }

  public void setFlashMode(FlashController.FlashMode mode) {
    engine.setTorch(mode == FlashController.FlashMode.FLASH_MODE_TORCH);
    // Reads the torch state back from the engine, so any mode other than TORCH, or a torch the
    // engine could not turn on, is stored as OFF.
    flashMode = engine.torch ? FlashController.FlashMode.FLASH_MODE_TORCH : FlashController.FlashMode.FLASH_MODE_OFF;
  }

  public boolean setFocusArea(Rect area, int viewWidth, int viewHeight) {
    // Only stores the rect, and fails while the camera is closed or when the view has no size.
    if (!engine.opened || viewWidth <= 0 || viewHeight <= 0) {
      return false;
    }
    focusArea = area;
    return true;
  }

  public BeautyController getBeautyController() {
    return beautyController;
  }

  public FilterRenderer getFilterRenderer() {
    return filterRenderer;
  }

  public void captureImage(BitmapCallback callback, int width, int height, DisplayLayout layout, CaptureImageMode mode) {
    Bitmap bitmap = engine.capture(width, height);
    // A closed camera has no frame to give.
    if (bitmap != null) {
      callback.onBitmap(bitmap);
    }
  }

  public void setSegmentsInfo(long maxDuration, List<VideoSegment> recorded) {
    // Replaces both the limit and the list with the caller's segments; the next startRecording
    // continues after the last one's end time.
    maxDurationMs = maxDuration;
    segments.clear();
    segments.addAll(recorded);
  }

  public List<VideoSegment> getSegmentPaths() {
    // Returns a copy, so callers cannot change the session's list.
    return new ArrayList<>(segments);
  }

  public boolean hasRecordedSegments() {
    return !segments.isEmpty();
  }

  public long getRecordedDuration() {
    // The last segment's end time is the total length, because the segments follow one another end
    // to start.
    return segments.isEmpty() ? 0 : segments.get(segments.size() - 1).mEndTime;
  }

  /**
   * Starts one segment in dir; recording stops by itself once maxDuration (ms) is filled.
   */
  public boolean startRecording(String dir, long maxDuration, float speed, int quality) {
    if (released || recording || !engine.opened) {
      return false;
    }
    // A maxDuration of zero or less keeps the limit already set by setSegmentsInfo or by an
    // earlier call.
    if (maxDuration > 0) {
      maxDurationMs = maxDuration;
    }
    final long start = getRecordedDuration();
    // Nothing is left to fill: with a 15000 ms limit and segments ending at 15000, no new segment
    // starts.
    if (maxDurationMs > 0 && start >= maxDurationMs) {
      return false;
    }
    File folder = new File(dir);
    folder.mkdirs();
    // In all of its callbacks, a segment is numbered by the count of segments when it started.
    final int index = segments.size();
    // The timestamp keeps file names distinct when the index of a removed segment is used again.
    String path = new File(folder, "segment_" + index + "_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    recording = engine.startRecording(path, new Daenerys.RecordListener() {
      @Override
      public void onProgress(long durationMs) {
        // Progress covers the whole take. With a 15000 ms limit and earlier segments ending at
        // 9000, 3000 ms in gives 12000 and 0.8; at 6000 ms it reaches 1.0 and recording stops.
        long total = start + durationMs;
        float progress = maxDurationMs > 0 ? (float) total / maxDurationMs : 0f;
        for (RecordEventListener listener : recordListeners) {
          listener.onProgress(index, progress, segments.size(), total);
        }
        if (progress >= 1.0f) {
          stopRecording();
        }
      }

      @Override
      public void onFinished(int status, String file, long durationMs) {
        // Cleared first so that listeners and a following startRecording see the session as idle.
        recording = false;
        // A non-zero status adds no segment and only reports the code.
        if (status != 0) {
          for (RecordEventListener listener : recordListeners) {
            listener.onCodeReceived(status);
          }
          return;
        }
        VideoSegment segment = new VideoSegment();
        segment.mVideoPath = file;
        // Times are stored as int milliseconds from the start of the whole take.
        segment.mStartTime = (int) start;
        segment.mEndTime = (int) (start + durationMs);
        segment.mWidth = engine.width;
        segment.mHeight = engine.height;
        segment.mAvgFps = segment.mMinFps = segment.mMaxFps = 30f;
        segments.add(segment);
        MediaFileInfo.Builder info = MediaFileInfo.newBuilder();
        info.setPath(file);
        // Progress comes from the saved end time: 12000 of a 15000 limit gives 0.8.
        float progress = maxDurationMs > 0 ? (float) segment.mEndTime / maxDurationMs : 0f;
        for (RecordEventListener listener : recordListeners) {
          listener.onFrameProgress(index, true, progress, info.build());
        }
      }
    });
    // Listeners hear of a new step only when the engine actually started recording.
    if (recording) {
      for (RecordEventListener listener : recordListeners) {
        listener.onStepChanged(index);
      }
    }
    return recording;
  }

  public void stopRecording() {
    // Does nothing when no segment is running; the segment itself is saved in onFinished.
    if (recording) {
      engine.stopRecording();
    }
  }

  public void removeLastSegment() {
    // Not allowed while recording, because the running segment's start time depends on the last
    // segment.
    if (recording || segments.isEmpty()) {
      return;
    }
    VideoSegment last = segments.remove(segments.size() - 1);
    // The file is deleted as well, and the next segment then starts at the new last end time.
    new File(last.mVideoPath).delete();
    for (RecordEventListener listener : recordListeners) {
      listener.onStatusChanged(segments.size());
    }
  }

  public class BeautyController {
    /**
     * Sets smoothing and whitening on the engine, then runs done right away on the calling thread.
     */
    public void applyBeauty(int smooth, int white, Runnable done) {
      engine.setBeauty(smooth, white);
      if (done != null) {
        done.run();
      }
    }
  }

  public class FilterRenderer {
    public void setFilter(String path, int type, int dimension, float intensity) {
      engine.setFilter(path);
    }

    public void clearFilter() {
      engine.setFilter(null);
    }
  }
}
