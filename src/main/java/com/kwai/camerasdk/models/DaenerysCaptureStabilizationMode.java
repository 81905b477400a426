/*
 * Gives each stabilization choice a fixed protobuf number from 0 (off) to 3 (optical) and
 * translates both ways; UNRECOGNIZED covers numbers the table lacks.
 */
package com.kwai.camerasdk.models;

import camera.proto.StabilizationModeVerifier;
import com.google.protobuf.Internal;

/**
 * Video stabilization asked of the camera: off, chosen by the device, electronic or optical.
 */
public enum DaenerysCaptureStabilizationMode implements Internal.EnumLite {
  kStabilizationModeOff(0),
  kStabilizationModeAuto(1),
  kStabilizationModeEIS(2),
  kStabilizationModeOIS(3),
  UNRECOGNIZED(-1),
  ;

  /**
   * Throws for UNRECOGNIZED, so -1 never leaves this method as a wire number.
   */
  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * forNumber(3) gives kStabilizationModeOIS and forNumber(5) gives null; UNRECOGNIZED is never
   * returned here.
   */
  public static DaenerysCaptureStabilizationMode forNumber(int value) {
    switch (value) {
      case 0: return kStabilizationModeOff;
      case 1: return kStabilizationModeAuto;
      case 2: return kStabilizationModeEIS;
      case 3: return kStabilizationModeOIS;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<DaenerysCaptureStabilizationMode> internalGetValueMap() {
    return internalValueMap;
  }

  /**
   * The single shared map instance returned by internalGetValueMap.
   */
  public static final Internal.EnumLiteMap<DaenerysCaptureStabilizationMode> internalValueMap = new StabilizationModeVerifier();

  public final int value;

  DaenerysCaptureStabilizationMode(int value) {
    this.value = value;
  }
}
