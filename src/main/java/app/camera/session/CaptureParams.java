/*
 * Mutable holder for up to four capture sizes plus orientation, facing, mirroring and aspect
 * ratio. It has helpers to exchange every size's width and height and to copy the whole object.
 */
package app.camera.session;

import com.kwai.camerasdk.models.AspectRatio;

import app.pool.Size2;

public class CaptureParams {

  public Size2 firstSize, secondSize, thirdSize, fourthSize;

  public int orientation;
  public int facing;
  public boolean mirrored;

  public AspectRatio aspectRatio = AspectRatio.kAspectRatioNone;

  public CaptureParams() {}

  // Rebuilds each size with width and height exchanged.
  public void swapDimensions() {
    if (this.firstSize != null) {
      // A new Size2 is assigned and the old object is not modified. A null size stays null.
      this.firstSize = new Size2(this.firstSize.getHeight(), this.firstSize.getWidth());
    }
    if (this.secondSize != null) {
      this.secondSize = new Size2(this.secondSize.getHeight(), this.secondSize.getWidth());
    }
    if (this.thirdSize != null) {
      this.thirdSize = new Size2(this.thirdSize.getHeight(), this.thirdSize.getWidth());
    }
    if (this.fourthSize != null) {
      this.fourthSize = new Size2(this.fourthSize.getHeight(), this.fourthSize.getWidth());
    }
  }

  // Copies each size as is, without exchanging its dimensions.
  @Override
  public CaptureParams clone() {
    // Built with the constructor rather than super.clone, so the result is always a plain
    // CaptureParams with fresh Size2 objects. aspectRatio is copied as a reference.
    CaptureParams cloned = new CaptureParams();

    if (this.firstSize != null) {
      cloned.firstSize = new Size2(this.firstSize.getWidth(), this.firstSize.getHeight());
    }
    if (this.secondSize != null) {
      cloned.secondSize = new Size2(this.secondSize.getWidth(), this.secondSize.getHeight());
    }
    if (this.thirdSize != null) {
      cloned.thirdSize = new Size2(this.thirdSize.getWidth(), this.thirdSize.getHeight());
    }
    if (this.fourthSize != null) {
      cloned.fourthSize = new Size2(this.fourthSize.getWidth(), this.fourthSize.getHeight());
    }

    cloned.orientation = this.orientation;
    cloned.facing = this.facing;
    cloned.mirrored = this.mirrored;
    cloned.aspectRatio = this.aspectRatio;

    return cloned;
  }
}
