/*
 * Describes one open camera session: what sizes and fps ranges it supports, which camera it uses,
 * and controllers for zoom, flash and focus/exposure. It also covers still capture, HDR,
 * stabilization, resolution changes and stopping. Frames and errors reach the owner through
 * SessionCallback, and readiness, start, frame timestamps and failures through
 * SessionEventCallback.
 */
package com.kwai.camerasdk.videoCapture;

import com.kwai.camerasdk.models.DaenerysCaptureStabilizationType;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.cameras.AFAEController;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;

import app.camera.session.ZoomControl;
import app.pool.Size2;

public interface CameraSession {
  boolean isFpsSupported(int minimumFps, int maximumFps);

  boolean isSizeSupported(int width, int height);

  Size2[] getPreviewSizes();

  int getCameraId();

  boolean isFrontCamera();

  float getFocalLength();

  float getHorizontalViewAngle();

  ZoomControl getSettingsController();

  FlashController getFlashController();

  Size2 getPreviewSize();

  Size2 getPictureSize();

  Size2[] getPictureSizes();

  Size2[] getRecordingSizes();

  void updateResolutionConfig(int width, int height, int fps);

  void setZeroShutterLagIfSupportEnabled(boolean enable);

  /**
   * The result arrives through the same PictureCallback type the controller uses.
   */
  void takePicture(CameraController.PictureCallback cb, boolean zeroShutterLag);

  boolean isHdrEnabled();

  void setEnableHdr(boolean enableHdr);

  void setPreviewSize(Size2 size2);

  void stop();

  boolean isRunning();

  boolean isRecording();

  int getRotation();

  Size2 getCameraCaptureSize();

  void setStabilizationEnabled(boolean enabled);

  DaenerysCaptureStabilizationType getStabilizationType();

  AFAEController getAFAEController();

  void setTimeout(long timeoutNanos);

  /**
   * Reported with the camera capability stats; no session reads a capability level from its
   * camera, so none is claimed.
   */
  default boolean getCapabilityLevel() {
    return false;
  }

  /**
   * Tells onFailure whether the session failed with an error or lost its camera.
   */
  enum FailureType {
    ERROR,
    DISCONNECTED,
  }

  /**
   * Every frame comes with the session that produced it; errors carry an ErrorCode and an int
   * code.
   */
  interface SessionCallback {
    void onError(ErrorCode err, int code);

    void onFrame(CameraSession session, VideoFrame frame);
  }

  /**
   * Frame timestamps are reported either as one nanosecond value or as an origin with an offset.
   */
  interface SessionEventCallback {
    void onSessionReady(CameraSession session);

    void onFrameTimestamp(long timestampNs);

    void onFrameTimestamps(long timestampOrigin, long timestampOffset);

    void onStarted();

    void onFailure(FailureType failureType, ErrorCode err, Exception e);
  }
}
