/*
 * Carries the protobuf number of each colour range, 0 for video range and 1 for full range, and
 * converts between number and constant.
 */
package com.kwai.camerasdk.models;

import camera.proto.ColorSpaceVerifier;
import com.google.protobuf.Internal;

/**
 * YUV colour range of a frame: video range or full range.
 */
public enum ColorSpace implements Internal.EnumLite {
  kBt601VideoRange(0),
  kBt601FullRange(1),
  UNRECOGNIZED(-1),
  ;

  /**
   * Throws IllegalArgumentException for UNRECOGNIZED rather than exposing -1.
   */
  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * Unknown numbers, -1 among them, map to null.
   */
  public static ColorSpace forNumber(int value) {
    switch (value) {
      case 0: return kBt601VideoRange;
      case 1: return kBt601FullRange;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<ColorSpace> internalGetValueMap() {
    return internalValueMap;
  }

  public static final Internal.EnumLiteMap<ColorSpace> internalValueMap = new ColorSpaceVerifier();

  public final int value;

  ColorSpace(int value) {
    this.value = value;
  }
}
