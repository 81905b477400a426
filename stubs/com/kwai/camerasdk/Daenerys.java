package com.kwai.camerasdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the vendor camera engine (Daenerys and its natives), which can't run here. A camera
 * "opens" at once; a started preview delivers a few solid-colour frames (blue from the back camera,
 * green from the front) to the surface and the frame listener; recording reports progress every
 * 100 ms as the clock passes and, on stop, writes the clip as an MP4 holding only its headers (length, frame
 * size); a capture returns a frame-coloured bitmap.
 */
public class Daenerys {
  public static final int PREVIEW_FRAMES = 3;
  public static final int BACK_COLOR = Color.rgb(40, 90, 200);
  public static final int FRONT_COLOR = Color.rgb(40, 170, 90);

  public interface FrameListener {
    void onFrame(int index, int color, int width, int height);
  }

  /** Settings for the engine's native log, which the log class hands over as they are. */
  public static class LogParam {
  }

  public interface RecordListener {
    void onProgress(long durationMs);

    void onFinished(int status, String path, long durationMs);
  }

  public final Handler handler = new Handler(Looper.getMainLooper());
  public boolean opened;
  public boolean front;
  public boolean torch;
  public int width = 720;
  public int height = 1280;
  public int framesDelivered;
  public String filterPath;
  public int smoothLevel;
  public int whiteLevel;
  public String recordPath;
  public long recordStartMs;
  public RecordListener recordListener;
  public final Runnable ticker = this::tick;
  public Processor processor = new Processor();
  public final Processor idleProcessor = new Processor();
  public final Stats stats = new Stats();
  public final Controller controller = new Controller();
  public Handler controllerHandler;

  /** The frame processor; the idle one stands in once the working one is disposed. */
  public static class Processor {
    public boolean disposed;

    public void dispose() {
      disposed = true;
    }
  }

  public class Stats {
    public void reset() {
      framesDelivered = 0;
    }
  }

  public class Controller {
    public void release() {
      stopRecording();
      closeCamera();
    }
  }

  public static Processor getProcessor(Daenerys engine) {
    return engine.processor;
  }

  public static void setProcessor(Daenerys engine, Processor processor) {
    engine.processor = processor;
  }

  public static Processor getIdleProcessor(Daenerys engine) {
    return engine.idleProcessor;
  }

  public static Stats getStats(Daenerys engine) {
    return engine.stats;
  }

  public static Controller getController(Daenerys engine) {
    return engine.controller;
  }

  /** The controller's own thread, started on first use. */
  public static synchronized Handler getHandler(Daenerys engine) {
    if (engine.controllerHandler == null) {
      HandlerThread thread = new HandlerThread("DaenerysController");
      thread.start();
      engine.controllerHandler = new Handler(thread.getLooper());
    }
    return engine.controllerHandler;
  }

  public Daenerys(Context context) {
  }

  public static int getNumberOfCameras(Context context) {
    return 2;
  }

  public void openCamera(boolean useFront) {
    front = useFront;
    opened = true;
  }

  public void closeCamera() {
    opened = false;
    torch = false;
  }

  public boolean hasFlash() {
    return opened && !front;
  }

  public void setTorch(boolean on) {
    torch = on && hasFlash();
  }

  public void setBeauty(int smooth, int white) {
    smoothLevel = smooth;
    whiteLevel = white;
  }

  public void setFilter(String path) {
    filterPath = path;
  }

  public int frameColor() {
    return front ? FRONT_COLOR : BACK_COLOR;
  }

  public void startPreview(final SurfaceHolder holder, int previewWidth, int previewHeight, final FrameListener listener) {
    width = previewWidth;
    height = previewHeight;
    framesDelivered = 0;
    for (int i = 0; i < PREVIEW_FRAMES; i++) {
      final int index = i;
      handler.postDelayed(() -> {
        if (!opened) {
          return;
        }
        int color = frameColor();
        Canvas canvas = holder == null ? null : holder.lockCanvas();
        if (canvas != null) {
          canvas.drawColor(color);
          holder.unlockCanvasAndPost(canvas);
        }
        framesDelivered++;
        if (listener != null) {
          listener.onFrame(index, color, width, height);
        }
      }, 33L * i);
    }
  }

  public Bitmap capture(int captureWidth, int captureHeight) {
    if (!opened) {
      return null;
    }
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, captureWidth), Math.max(1, captureHeight), Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(frameColor());
    return bitmap;
  }

  public boolean startRecording(String path, RecordListener listener) {
    if (!opened || recordListener != null) {
      return false;
    }
    recordPath = path;
    recordListener = listener;
    recordStartMs = SystemClock.uptimeMillis();
    handler.postDelayed(ticker, 100);
    return true;
  }

  public void tick() {
    if (recordListener == null) {
      return;
    }
    recordListener.onProgress(SystemClock.uptimeMillis() - recordStartMs);
    handler.postDelayed(ticker, 100);
  }

  public void stopRecording() {
    RecordListener listener = recordListener;
    if (listener == null) {
      return;
    }
    recordListener = null;
    handler.removeCallbacks(ticker);
    long duration = SystemClock.uptimeMillis() - recordStartMs;
    int status = 0;
    try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(recordPath)))) {
      writeMovieHeaders(out, duration, width, height);
    } catch (IOException e) {
      status = -1;
    }
    listener.onFinished(status, recordPath, duration);
  }

  /**
   * The clip as an MP4 that holds only its headers (no frames): the file type, the movie header with the
   * clip's length in milliseconds, and one video track: its header with the frame size and its media box
   * with the handler that names it a video track.
   */
  public static void writeMovieHeaders(DataOutputStream out, long durationMs, int width, int height) throws IOException {
    out.writeInt(24);
    out.writeBytes("ftypisom");
    out.writeInt(0x200);
    out.writeBytes("isommp42");
    out.writeInt(8 + 108 + 8 + 92 + 41);
    out.writeBytes("moov");
    out.writeInt(108);
    out.writeBytes("mvhd");
    out.write(new byte[12]);
    out.writeInt(1000);
    out.writeInt((int) durationMs);
    out.writeInt(0x00010000);
    out.writeShort(0x0100);
    out.write(new byte[10]);
    writeMatrix(out);
    out.write(new byte[24]);
    out.writeInt(2);
    out.writeInt(8 + 92 + 41);
    out.writeBytes("trak");
    out.writeInt(92);
    out.writeBytes("tkhd");
    out.writeInt(7);
    out.write(new byte[8]);
    out.writeInt(1);
    out.writeInt(0);
    out.writeInt((int) durationMs);
    out.write(new byte[16]);
    writeMatrix(out);
    out.writeInt(width << 16);
    out.writeInt(height << 16);
    out.writeInt(41);
    out.writeBytes("mdia");
    out.writeInt(33);
    out.writeBytes("hdlr");
    out.write(new byte[8]);
    out.writeBytes("vide");
    out.write(new byte[13]);
  }

  private static void writeMatrix(DataOutputStream out) throws IOException {
    int[] identity = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
    for (int value : identity) {
      out.writeInt(value);
    }
  }
}
