/*
 * Names the two kinds of face detector, video (0) and image (1), as an enum that maps each
 * constant to and from its integer. forNumber returns null for any other number, getNumber throws
 * for UNRECOGNIZED, and internalGetValueMap returns one shared FaceDetectorNameMap instance.
 */
package com.kwai.camerasdk.models;

import camera.proto.FaceDetectorNameMap;
import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code FaceDetectorName}
 */
public enum FaceDetectorName
    implements Internal.EnumLite {
  kVideoDetector(0),
  kImageDetector(1),
  /**
   * Never returned by forNumber, since there is no case -1; getNumber throws if it is called on
   * this constant.
   */
  UNRECOGNIZED(-1),
  ;

  public static final int kVideoDetector_VALUE = 0;
  public static final int kImageDetector_VALUE = 1;


  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static FaceDetectorName valueOf(int value) {
    return forNumber(value);
  }

  public static FaceDetectorName forNumber(int value) {
    switch (value) {
      case 0: return kVideoDetector;
      case 1: return kImageDetector;
      // For example, forNumber(2) or forNumber(-1) returns null, so callers must check the result
      // before using it.
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<FaceDetectorName>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final Internal.EnumLiteMap<
      FaceDetectorName> internalValueMap =
        new FaceDetectorNameMap();
  public final int value;

  private FaceDetectorName(int value) {
    this.value = value;
  }

}
