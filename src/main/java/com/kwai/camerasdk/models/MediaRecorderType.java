/*
 * Lists the two recorder types, kMain (0) and kRaw (1), as an enum whose integers convert both
 * ways. forNumber returns null for any number besides 0 and 1, getNumber rejects UNRECOGNIZED with
 * an exception, and a single MediaRecorderTypeVerifier instance serves as the value map.
 */
package com.kwai.camerasdk.models;

import camera.proto.MediaRecorderTypeVerifier;
import com.google.protobuf.Internal;

public enum MediaRecorderType
    implements Internal.EnumLite {
  kMain(0),

  kRaw(1),

  UNRECOGNIZED(-1);

  public static final int kMain_VALUE = 0;
  public static final int kRaw_VALUE = 1;


  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static MediaRecorderType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Only 0 and 1 resolve; for example forNumber(-1) returns null even though UNRECOGNIZED stores
   * -1.
   */
  public static MediaRecorderType forNumber(int value) {
    switch (value) {
      case 0: return kMain;
      case 1: return kRaw;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<MediaRecorderType> internalGetValueMap() {
    return internalValueMap;
  }

  public static final Internal.EnumLiteMap<
      MediaRecorderType> internalValueMap = new MediaRecorderTypeVerifier();
  /**
   * Reading this field directly on UNRECOGNIZED yields -1 and does not throw, unlike getNumber.
   */
  public final int value;

  private MediaRecorderType(int value) {
    this.value = value;
  }
}
