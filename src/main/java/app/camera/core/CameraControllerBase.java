/*
 * Binds the SDK camera controller to CameraControl; reset does nothing unless overridden.
 */
package app.camera.core;

import com.kwai.camerasdk.videoCapture.CameraController;

import app.media.camera.core.capture.CameraControl;

public abstract class CameraControllerBase extends CameraController implements CameraControl {
  @Override
  public void reset() {}
}
