package app.media.camera.core.capture;

/**
 * A camera control that goes back to its defaults when a new camera session starts.
 */
public interface CameraControl {
  void reset();
}
