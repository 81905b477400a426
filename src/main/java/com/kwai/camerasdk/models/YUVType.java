/*
 * Protobuf enum that maps number 0 to kI420, with UNRECOGNIZED at -1 for numbers not in the table.
 */
package com.kwai.camerasdk.models;

import camera.proto.YuvTypeVerifier;
import com.google.protobuf.Internal;

/**
 * Plane layout of YUV frames.
 */
public enum YUVType implements Internal.EnumLite {
  kI420(0),
  UNRECOGNIZED(-1),
  ;

  /**
   * UNRECOGNIZED throws instead of returning its -1.
   */
  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * 0 gives kI420, and any other number gives null.
   */
  public static YUVType forNumber(int value) {
    switch (value) {
      case 0: return kI420;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<YUVType> internalGetValueMap() {
    return internalValueMap;
  }

  public static final Internal.EnumLiteMap<YUVType> internalValueMap = new YuvTypeVerifier();

  public final int value;

  YUVType(int value) {
    this.value = value;
  }
}
