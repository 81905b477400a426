/*
 * Protobuf enum whose one real mode, kDefault, is number 0; UNRECOGNIZED marks numbers outside the
 * table and has no number of its own.
 */
package com.kwai.camerasdk.models;

import camera.proto.RecordModeVerifier;
import com.google.protobuf.Internal;

/**
 * How a recording is made.
 */
public enum RecordMode implements Internal.EnumLite {
  kDefault(0),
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
   * Gives kDefault for 0 and null for any other number.
   */
  public static RecordMode forNumber(int value) {
    switch (value) {
      case 0: return kDefault;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<RecordMode> internalGetValueMap() {
    return internalValueMap;
  }

  /**
   * The shared map returned by internalGetValueMap.
   */
  public static final Internal.EnumLiteMap<RecordMode> internalValueMap = new RecordModeVerifier();

  public final int value;

  RecordMode(int value) {
    this.value = value;
  }
}
