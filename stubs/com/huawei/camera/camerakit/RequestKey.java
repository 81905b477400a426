package com.huawei.camera.camerakit;

/**
 * Stand-in for Huawei Camera Kit's vendor request keys.
 */
public final class RequestKey<T> {
  public static final RequestKey<Boolean> HW_SENSOR_HDR = new RequestKey<>("hw_sensor_hdr");

  public final String name;

  private RequestKey(String name) {
    this.name = name;
  }
}
