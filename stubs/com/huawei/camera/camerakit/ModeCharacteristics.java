/*
 * Hands back whatever was put in its public fields, the same sizes for any preview target or
 * capture format.
 */
package com.huawei.camera.camerakit;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Huawei Camera Kit's mode characteristics: the sizes, flash modes, zoom range,
 * parameters and camera characteristics a mode reports, kept as given.
 */
public class ModeCharacteristics {
  public final Map<CameraCharacteristics.Key<?>, Object> values = new HashMap<>();
  public final List<Object> supportedParameters = new ArrayList<>();
  public List<Size> previewSizes = new ArrayList<>();
  public List<Size> captureSizes = new ArrayList<>();
  public int[] flashModes = new int[0];
  public float[] zoomRange = {1f, 1f};
  public boolean captureSupported;

  @SuppressWarnings("unchecked")
  public <T> T get(CameraCharacteristics.Key<T> key) {
    return (T) values.get(key);
  }

  public List<Object> getSupportedParameters() {
    return supportedParameters;
  }

  public List<Size> getSupportedPreviewSizes(Class<?> target) {
    return previewSizes;
  }

  public List<Size> getSupportedCaptureSizes(int format) {
    return captureSizes;
  }

  public int[] getSupportedFlashMode() {
    return flashModes;
  }

  public float[] getSupportedZoom() {
    return zoomRange;
  }

  public boolean isCaptureSupported() {
    return captureSupported;
  }
}
