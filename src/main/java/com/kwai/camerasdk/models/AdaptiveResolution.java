/*
 * Maps this setting's protobuf wire numbers to Java constants through Internal.EnumLite: getNumber
 * goes one way and forNumber the other, and UNRECOGNIZED covers any number outside the table.
 */
package com.kwai.camerasdk.models;

import camera.proto.PreviewRetryCanceller;
import com.google.protobuf.Internal;

/**
 * Preview resolution the camera adapts to.
 */
public enum AdaptiveResolution implements Internal.EnumLite {
  k1080P(0),
  UNRECOGNIZED(-1),
  ;

  /**
   * Throws for UNRECOGNIZED, whose -1 is never a real wire value.
   */
  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return value;
  }

  public static AdaptiveResolution forNumber(int value) {
    switch (value) {
      case 0: return k1080P;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<AdaptiveResolution> internalGetValueMap() {
    return internalValueMap;
  }

  public static final Internal.EnumLiteMap<AdaptiveResolution> internalValueMap = new PreviewRetryCanceller();

  public final int value;

  AdaptiveResolution(int value) {
    this.value = value;
  }
}
