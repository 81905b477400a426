/*
 * Receives camera init timing callbacks and posts them through HandlerUtils to the session's
 * init-time callback, dropping them once the session is released or when no callback is set.
 */
package app.camera.core;

import com.kwai.camerasdk.videoCapture.CameraController;

import app.util.HandlerUtils;

public class CameraFrameForwarder implements CameraController.InitTimeCallback {
  public final CameraSession2 host;

  public CameraFrameForwarder(CameraSession2 host) {
    this.host = host;
  }

  @Override
  public void onInitTime(long cameraOpen) {
    // The released check runs inside the posted task, so a release that happens after the callback
    // but before the task runs still drops the event.
    HandlerUtils.post(() -> {
      if (!CameraSession2.isReleased(host)) {
        if (CameraSession2.getInitTimeCallback(host) != null) {
          CameraSession2.getInitTimeCallback(host).onInitTime(cameraOpen);
        }

      }
    });
  }

  @Override
  public void onInitTimes(long configStart, long startPreview) {
    HandlerUtils.post(() -> {
      if (!CameraSession2.isReleased(this.host)) {
        // The state listener hears onCameraReady before the timing values are forwarded.
        if (CameraSession2.getStateListener(host) != null) {
          CameraSession2.getStateListener(host).onCameraReady();
        }

        if (CameraSession2.getInitTimeCallback(host) != null) {
          CameraSession2.getInitTimeCallback(host).onInitTimes(configStart, startPreview);
        }

      }
    });
  }
}
