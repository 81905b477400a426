package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;
import camera.proto.ARFrameTypeVerifier;

/**
 * Protobuf enum with wire numbers 0 and 1. UNRECOGNIZED, carrying -1, stands for numbers this enum
 * does not list.
 */
public enum ARFrameType implements Internal.EnumLite {
  /**
   * <code>kARFrameTypeSpace = 0;</code>
   */
  kARFrameTypeSpace(0),
  /**
   * <code>kARFrameTypePlanar = 1;</code>
   */
  kARFrameTypePlanar(1),
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kARFrameTypeSpace = 0;</code>
   */
  public static final int kARFrameTypeSpace_VALUE = 0;
  /**
   * <code>kARFrameTypePlanar = 1;</code>
   */
  public static final int kARFrameTypePlanar_VALUE = 1;


  @Override
  public final int getNumber() {
    // UNRECOGNIZED has no wire number, so this throws instead of returning -1.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static ARFrameType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static ARFrameType forNumber(int value) {
    // Unknown numbers, including -1, give null rather than UNRECOGNIZED, so callers must check for
    // null.
    switch (value) {
      case 0: return kARFrameTypeSpace;
      case 1: return kARFrameTypePlanar;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<ARFrameType>
  internalGetValueMap() {
    return internalValueMap;
  }
  public static final Internal.EnumLiteMap<
      ARFrameType> internalValueMap =
        new ARFrameTypeVerifier();

  /**
   * Must match the _VALUE constant of the same name; forNumber relies on that pairing.
   */
  public final int value;

  private ARFrameType(int value) {
    this.value = value;
  }
}
