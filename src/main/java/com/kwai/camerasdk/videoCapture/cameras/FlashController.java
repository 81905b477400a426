/*
 * Sets flash mode and queries the current and supported modes.
 */
package com.kwai.camerasdk.videoCapture.cameras;

public interface FlashController {
  public enum FlashMode {
    FLASH_MODE_OFF, FLASH_MODE_ON, FLASH_MODE_TORCH, FLASH_MODE_AUTO, FLASH_MODE_RED_EYE
  }

  void setFlashMode(FlashMode flashMode);

  FlashMode getFlashMode();

  FlashMode[] getSupportedFlashModes();

  void reset();
}
