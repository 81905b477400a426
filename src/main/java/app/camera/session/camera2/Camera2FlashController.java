/*
 * Keeps the selected flash mode and writes it into Camera2 requests. applyFlashMode updates the
 * session's preview builder, applyFlashToRequest and setFlashFiring adjust a separate
 * still-capture builder, and setAeModeOn forces plain AE. reset fills the supported modes from
 * FLASH_INFO_AVAILABLE, either every FlashMode value or none.
 */
package app.camera.session.camera2;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;

import com.kwai.camerasdk.videoCapture.cameras.FlashController;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class Camera2FlashController implements FlashController {

  public final app.camera.session.camera2.Camera2Session session;

  public FlashMode flashMode = FlashMode.FLASH_MODE_OFF;

  public FlashMode[] supportedFlashModes = new FlashMode[0];

  public Camera2FlashController(Camera2Session session) {
    this.session = session;
  }

  public final void applyFlashMode() {
    if (session.requestBuilder == null) {
      return;
    }
    switch (flashMode) {
      case FLASH_MODE_ON: {
        // Preview mapping: ON uses auto-flash AE with a single flash, TORCH keeps the torch lit,
        // and OFF, AUTO and RED_EYE all fall to AE on with flash off.
        session.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
        session.requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_SINGLE);
        break;
      }
      case FLASH_MODE_TORCH: {
        session.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        session.requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
        break;
      }
      case FLASH_MODE_OFF:
      default: {
        session.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        session.requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
        break;
      }
    }

    // Without a capture session the values stay in the builder and take effect once a repeating
    // request starts.
    if (session.captureSession != null) {
      session.startRepeatingRequest();
    }
  }

  public void applyFlashToRequest(CaptureRequest.Builder builder) {
    if (builder == null) {
      return;
    }
    // Still-capture mapping only changes the AE mode; TORCH and OFF leave the builder as it is.
    switch (flashMode) {
      case FLASH_MODE_ON:
        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
        break;

      case FLASH_MODE_AUTO:
        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
        break;

      case FLASH_MODE_RED_EYE:
        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE);
        break;

      case FLASH_MODE_TORCH:
      case FLASH_MODE_OFF:
        break;
    }
  }

  @Override
  public FlashMode getFlashMode() {
    return flashMode;
  }

  @Override
  public FlashMode[] getSupportedFlashModes() {
    return supportedFlashModes;
  }

  @Override
  public void reset() {
    if (session.characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)) {
      supportedFlashModes = FlashMode.values();
    } else {
      supportedFlashModes = new FlashMode[0];
    }
  }

  @Override
  public void setFlashMode(FlashMode mode) {
    if (flashMode == mode) {
      return;
    }
    flashMode = mode;
    applyFlashMode();
  }

  public void setAeModeOn(CaptureRequest.Builder builder) {
    if (builder == null) {
      return;
    }

    int aeMode = CaptureRequest.CONTROL_AE_MODE_ON;
    builder.set(CaptureRequest.CONTROL_AE_MODE, aeMode);
  }
  public void setFlashFiring(CaptureRequest.Builder builder, boolean isFiring) {
    if (builder == null) {
      return;
    }

    // ON always fires and TORCH or OFF never fire, while AUTO and RED_EYE keep the caller's
    // isFiring; firing becomes FLASH_MODE_SINGLE, otherwise FLASH_MODE_OFF.
    switch (flashMode) {
      case FLASH_MODE_ON:
        isFiring = true;
        break;

      case FLASH_MODE_AUTO:
      case FLASH_MODE_RED_EYE:
        break;
      case FLASH_MODE_TORCH:
      case FLASH_MODE_OFF:
      default:
        isFiring = false;
        break;
    }

    int flashMode;
    if (isFiring) {
      flashMode = CaptureRequest.FLASH_MODE_SINGLE;
    } else {
      flashMode = CaptureRequest.FLASH_MODE_OFF;
    }
    builder.set(CaptureRequest.FLASH_MODE, flashMode);
  }

}
