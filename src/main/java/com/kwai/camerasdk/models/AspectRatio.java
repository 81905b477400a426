/*
 * Protobuf-style enum: each constant carries its wire number in value, getNumber reads it out, and
 * forNumber turns the numbers 0 to 4 back into constants.
 */
package com.kwai.camerasdk.models;

import camera.proto.AspectRatioConverter;
import com.google.protobuf.Internal;

/**
 * Aspect ratio the capture is cropped to; none keeps the sensor's.
 */
public enum AspectRatio implements Internal.EnumLite {
  kAspectRatioNone(0),
  kAspectRatio1x1(1),
  kAspectRatio4x3(2),
  kAspectRatio16x9(3),
  kAspectRatio9x16(4),
  UNRECOGNIZED(-1),
  ;

  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * Numbers outside 0 to 4, -1 included, give null rather than UNRECOGNIZED, so callers must check
   * for null.
   */
  public static AspectRatio forNumber(int value) {
    switch (value) {
      case 0: return kAspectRatioNone;
      case 1: return kAspectRatio1x1;
      case 2: return kAspectRatio4x3;
      case 3: return kAspectRatio16x9;
      case 4: return kAspectRatio9x16;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<AspectRatio> internalGetValueMap() {
    return internalValueMap;
  }

  /**
   * The one shared lookup map, handed out by internalGetValueMap.
   */
  public static final Internal.EnumLiteMap<AspectRatio> internalValueMap = new AspectRatioConverter();

  public final int value;

  AspectRatio(int value) {
    this.value = value;
  }
}
