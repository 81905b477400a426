package com.huawei.camera.camerakit;

/**
 * Stand-in for Huawei Camera Kit's camera info: which way a camera faces (0 front, 1 back).
 */
public class CameraInfo {
  public final int facingType;

  public CameraInfo(int facingType) {
    this.facingType = facingType;
  }

  public int getFacingType() {
    return facingType;
  }
}
