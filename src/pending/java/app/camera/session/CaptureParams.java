package app.camera.session;

import com.kwai.camerasdk.models.AspectRatio;

import app.camera.sdk.pool.CameraSize;

/**
 * Capture settings; any of the four sizes may be null.
 */
public class CaptureParams {

  public CameraSize firstSize, secondSize, thirdSize, fourthSize;

  public int orientation;
  public int facing;
  public boolean mirrored;

  /**
   * Stays kAspectRatioNone until set.
   */
  public AspectRatio aspectRatio = AspectRatio.kAspectRatioNone;

  public CaptureParams() {}

  // Rebuilds each size with width and height exchanged.
  public void swapDimensions() {
    // Null sizes stay null. New objects are built, so holders of the old size keep the old
    // dimensions; 1920x1080 becomes 1080x1920.
    if (this.firstSize != null) {
      this.firstSize = new CameraSize(this.firstSize.getHeight(), this.firstSize.getWidth());
    }
    if (this.secondSize != null) {
      this.secondSize = new CameraSize(this.secondSize.getHeight(), this.secondSize.getWidth());
    }
    if (this.thirdSize != null) {
      this.thirdSize = new CameraSize(this.thirdSize.getHeight(), this.thirdSize.getWidth());
    }
    if (this.fourthSize != null) {
      this.fourthSize = new CameraSize(this.fourthSize.getHeight(), this.fourthSize.getWidth());
    }
  }

  // Copies each size as is, without exchanging its dimensions.
  @Override
  public CaptureParams clone() {
    // Sizes are new objects so the copy can be changed separately; aspectRatio is the same
    // reference.
    CaptureParams cloned = new CaptureParams();

    if (this.firstSize != null) {
      cloned.firstSize = new CameraSize(this.firstSize.getWidth(), this.firstSize.getHeight());
    }
    if (this.secondSize != null) {
      cloned.secondSize = new CameraSize(this.secondSize.getWidth(), this.secondSize.getHeight());
    }
    if (this.thirdSize != null) {
      cloned.thirdSize = new CameraSize(this.thirdSize.getWidth(), this.thirdSize.getHeight());
    }
    if (this.fourthSize != null) {
      cloned.fourthSize = new CameraSize(this.fourthSize.getWidth(), this.fourthSize.getHeight());
    }

    cloned.orientation = this.orientation;
    cloned.facing = this.facing;
    cloned.mirrored = this.mirrored;
    cloned.aspectRatio = this.aspectRatio;

    return cloned;
  }
}
