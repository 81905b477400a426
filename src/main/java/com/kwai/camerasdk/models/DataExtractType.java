/*
 * Protobuf enum with no numbered constant: its sole value is UNRECOGNIZED, at -1.
 */
package com.kwai.camerasdk.models;

import camera.proto.DataExtractTypeVerifier;
import com.google.protobuf.Internal;

/**
 * Kind of data extracted from frames.
 */
public enum DataExtractType implements Internal.EnumLite {
  UNRECOGNIZED(-1),
  ;

  /**
   * Calling this on the only constant, UNRECOGNIZED, always throws.
   */
  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * The switch has no cases, so every number, 0 included, returns null.
   */
  public static DataExtractType forNumber(int value) {
    switch (value) {
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<DataExtractType> internalGetValueMap() {
    return internalValueMap;
  }

  /**
   * Returned by internalGetValueMap.
   */
  public static final Internal.EnumLiteMap<DataExtractType> internalValueMap = new DataExtractTypeVerifier();

  public final int value;

  DataExtractType(int value) {
    this.value = value;
  }
}
