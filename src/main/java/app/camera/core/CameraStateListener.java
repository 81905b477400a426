/*
 * Callbacks for camera opened, closed and error, delivered by CameraStateForwarder.
 */
package app.camera.core;

import com.kwai.camerasdk.models.ErrorCode;

public interface CameraStateListener {
  void onOpened();

  void onClosed();

  void onError(ErrorCode errorCode, Throwable e);
}
