/*
 * Java side of the protobuf face detection setting: kNormal is number 0, and UNRECOGNIZED holds -1
 * for values the table lacks.
 */
package com.kwai.camerasdk.models;

import camera.proto.FaceDetectModeMap;
import com.google.protobuf.Internal;

/**
 * Face detection mode.
 */
public enum FaceDetectMode implements Internal.EnumLite {
  kNormal(0),
  UNRECOGNIZED(-1),
  ;

  /**
   * UNRECOGNIZED has no valid number, so it throws here.
   */
  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * Only 0 maps to a constant; any other number yields null.
   */
  public static FaceDetectMode forNumber(int value) {
    switch (value) {
      case 0: return kNormal;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<FaceDetectMode> internalGetValueMap() {
    return internalValueMap;
  }

  public static final Internal.EnumLiteMap<FaceDetectMode> internalValueMap = new FaceDetectModeMap();

  public final int value;

  FaceDetectMode(int value) {
    this.value = value;
  }
}
