package com.kwai.camerasdk.models;

/**
 * Which camera API the capture side runs on.
 */
public enum CameraApiVersion {
  kAndroidCameraAuto(0),
  kAndroidCamera1(1),
  kAndroidCamera2(2),
  kAndroidCameraKit(3);

  public final int value;

  CameraApiVersion(int value) {
    this.value = value;
  }

  public int getNumber() {
    return value;
  }
}
