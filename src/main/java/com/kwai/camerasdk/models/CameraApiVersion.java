/*
 * Pairs each camera API choice with its protobuf wire number, from 0 for automatic up to 3, and
 * converts both ways via getNumber and forNumber.
 */
package com.kwai.camerasdk.models;

import camera.proto.CameraApiVersionConverter;
import com.google.protobuf.Internal;

/**
 * Which camera API the capture side runs on.
 */
public enum CameraApiVersion implements Internal.EnumLite {
  kAndroidCameraAuto(0),
  kAndroidCamera1(1),
  kAndroidCamera2(2),
  kAndroidCameraKit(3),
  UNRECOGNIZED(-1),
  ;

  /**
   * Only UNRECOGNIZED lacks a number; it throws here instead of returning -1.
   */
  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * forNumber(2) gives kAndroidCamera2, while forNumber(4) or forNumber(-1) gives null and never
   * UNRECOGNIZED.
   */
  public static CameraApiVersion forNumber(int value) {
    switch (value) {
      case 0: return kAndroidCameraAuto;
      case 1: return kAndroidCamera1;
      case 2: return kAndroidCamera2;
      case 3: return kAndroidCameraKit;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<CameraApiVersion> internalGetValueMap() {
    return internalValueMap;
  }

  public static final Internal.EnumLiteMap<CameraApiVersion> internalValueMap = new CameraApiVersionConverter();

  public final int value;

  CameraApiVersion(int value) {
    this.value = value;
  }
}
