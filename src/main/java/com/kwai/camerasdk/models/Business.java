/*
 * Gives protobuf code a Java view of this enum: kBusinessUnknown is wire number 0, and
 * UNRECOGNIZED marks values the table lacks.
 */
package com.kwai.camerasdk.models;

import camera.proto.BusinessConverter;
import com.google.protobuf.Internal;

/**
 * Which product feature the camera runs for.
 */
public enum Business implements Internal.EnumLite {
  kBusinessUnknown(0),
  UNRECOGNIZED(-1),
  ;

  /**
   * Asking UNRECOGNIZED for its number throws IllegalArgumentException.
   */
  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * Only 0 resolves; every other number, -1 included, comes back as null.
   */
  public static Business forNumber(int value) {
    switch (value) {
      case 0: return kBusinessUnknown;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<Business> internalGetValueMap() {
    return internalValueMap;
  }

  public static final Internal.EnumLiteMap<Business> internalValueMap = new BusinessConverter();

  public final int value;

  Business(int value) {
    this.value = value;
  }
}
