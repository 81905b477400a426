/*
 * Holds native handles for a face detector and a sensor manager, together with a paused flag, and
 * hands out a frame-sink adapter built over itself. Static helpers read fields or forward a config
 * write to a private native method, using a handle the caller supplies. pause and resume run under
 * the object's lock, forward to sensorUtils, and flip paused only after that call returns.
 */
package com.kwai.camerasdk.face;

import android.content.Context;

import com.kwai.camerasdk.utils.SensorUtils;
import com.kwai.camerasdk.video.VideoFrame;

import camera.bridge.face.FaceDetectFrameSink;
import camera.bridge.face.FrameSink;
import app.pool.SoLoader;

public class FaceDetectorContext {
  public long detectorHandle;
  public long sensorManagerHandle;

  /**
   * Volatile so the static isPaused can see the latest value without taking the lock that pause
   * and resume hold.
   */
  public volatile boolean paused;
  public SensorUtils sensorUtils;

  static {
    // Runs once at class initialization, before any instance or method of this class can be used.
    SoLoader.init();
  }

  public static long getDetectorHandle(FaceDetectorContext context) {
    return context.detectorHandle;
  }

  public static boolean isPaused(FaceDetectorContext context) {
    return context.paused;
  }

  public static void setFaceDetectConfig(
      FaceDetectorContext context, long detectorHandle, int config, byte[] data) {
    // Uses the handle argument rather than context.detectorHandle, so the two may differ.
    context.nativeSetFaceDetectConfig(detectorHandle, config, data);
  }

  public synchronized FrameSink createAdapter() {
    // Each call builds a new sink holding this context; earlier sinks are not kept here.
    return new FaceDetectFrameSink(this);
  }

  /**
   * Pause returns early while paused is true, and resume while it is false. Otherwise sensorUtils
   * must be non-null.
   */
  public synchronized void pause() {
    if (paused) {
      return;
    }
    // onPause runs before the flag is set, so if it throws, paused stays false and a later pause
    // tries again.
    sensorUtils.onPause();
    paused = true;
  }

  public synchronized void resume() {
    if (!paused) {
      return;
    }
    // As in pause, if onResume throws, paused stays true.
    sensorUtils.onResume();
    paused = false;
  }

  public long getSensorManagerHandle() {
    return sensorManagerHandle;
  }

  public long getDetectorHandle() {
    return detectorHandle;
  }

  private native long nativeInitSensorManager();

  private native long nativeInit(long sensorManagerHandle, int width, int height);

  private native void nativePrepare(long handle, int type);

  private native void nativeDestroy(long handle, long sensorManagerHandle);

  private native void nativeSetType(Context context, long handle, int type);

  private native int nativeGetType(long handle);

  private native void nativeSetData(long handle, int type, String file);

  private native byte[][] nativeDetectFacesFromFrame(
      long handle, VideoFrame videoFrame, int texUniformId);

  private native void nativeSetEnableAdaptiveMinFaceSize(long handle, int type, boolean enabled);

  private native void nativeSetFirstFrameValid(long handle, boolean enabled);

  private native void nativeSetTestDetectMode(long handle, int mode);

  private native void nativeIgnoreSensorUpdate(long handle, boolean ignore);

  private native void nativeSetBusinessAndABTestParam(long detectorHandle, long abTestParamHandle, String businessParams);

  private native byte[] nativeGetFaceDetectConfig(long detectorHandle, int config);

  private native void nativeSetFaceDetectConfig(long detectorHandle, int config, byte[] data);

  private native void nativeSetFaceDetectEnabled(long detectorHandle, int type, boolean enabled);

}
