package com.huawei.camera.camerakit;

import android.graphics.Rect;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Huawei Camera Kit's capture mode: keeps the flash mode, focus, zoom and parameters
 * it is given; no device is behind it, so preview and pictures never start.
 */
public class Mode {
  public final ModeCharacteristics characteristics;
  public final Map<RequestKey<?>, Object> parameters = new HashMap<>();
  public int flashMode;
  public int focusMode;
  public Rect focusRect;
  public float zoom = 1f;
  public boolean released;

  public Mode(ModeCharacteristics characteristics) {
    this.characteristics = characteristics;
  }

  public ModeCharacteristics getModeCharacteristics() {
    return characteristics;
  }

  public <T> void setParameter(RequestKey<T> key, T value) {
    parameters.put(key, value);
  }

  public void setFlashMode(int mode) {
    flashMode = mode;
  }

  public void setFocus(int mode, Rect rect) {
    focusMode = mode;
    focusRect = rect;
  }

  public void setZoom(float value) {
    zoom = value;
  }

  public void takePicture() {
  }

  public void stopPreview() {
  }

  public void release() {
    released = true;
  }
}
