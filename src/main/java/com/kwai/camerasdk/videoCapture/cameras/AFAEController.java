/*
 * Controls auto-focus and auto-exposure: automatic or tap mode, exposure compensation within a
 * range and step, and metering regions given with weights.
 */
package com.kwai.camerasdk.videoCapture.cameras;

import android.graphics.Rect;

import com.kwai.camerasdk.models.DisplayLayout;

public interface AFAEController {
  enum AFAEMode {
    Auto,
    Tap
  }

  void reset();

  int getMinAECompensation();

  int getMaxAECompensation();

  float getExposureValueStep();

  void setAECompensation(float value);

  void setAFAETapMode();

  void setAFAEAutoMode(boolean continuous);

  AFAEMode getAFAEMode();

  /**
   * The preview size and display layout come with the rects and their weights.
   */
  void setAFAEMeteringRegions(Rect[] rects, int[] weights, int previewWidth, int previewHeight, DisplayLayout displayLayout);

  float getAECompensation();
}
