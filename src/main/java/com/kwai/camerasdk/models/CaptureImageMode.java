/*
 * Protobuf enum whose two real constants are wire numbers 0 and 1; UNRECOGNIZED covers anything
 * else and refuses getNumber.
 */
package com.kwai.camerasdk.models;

import camera.proto.CaptureImageModeVerifier;
import com.google.protobuf.Internal;

/**
 * Which frame a capture returns: the last one shown, or one taken for the request.
 */
public enum CaptureImageMode implements Internal.EnumLite {
  kCaptureLastFrame(0),
  kCaptureSpecificFrame(1),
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
   * Reverse lookup: 0 and 1 map to constants, and any other number maps to null.
   */
  public static CaptureImageMode forNumber(int value) {
    switch (value) {
      case 0: return kCaptureLastFrame;
      case 1: return kCaptureSpecificFrame;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<CaptureImageMode> internalGetValueMap() {
    return internalValueMap;
  }

  /**
   * Static map exposed through internalGetValueMap for protobuf runtime lookups.
   */
  public static final Internal.EnumLiteMap<CaptureImageMode> internalValueMap = new CaptureImageModeVerifier();

  /**
   * The wire number; it is -1 only for UNRECOGNIZED.
   */
  public final int value;

  CaptureImageMode(int value) {
    this.value = value;
  }
}
