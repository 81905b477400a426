/*
 * Java form of a protobuf enum in which kLow is number 0 and UNRECOGNIZED, at -1, represents
 * values outside the table.
 */
package com.kwai.camerasdk.models;

import camera.proto.VideoSourceYuvResolutionQualityVerifier;
import com.google.protobuf.Internal;

/**
 * Resolution quality of YUV frames taken from the video source.
 */
public enum VideoSourceYuvResolutionQuality implements Internal.EnumLite {
  kLow(0),
  UNRECOGNIZED(-1),
  ;

  /**
   * Throws for UNRECOGNIZED; kLow returns 0.
   */
  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * Only 0 resolves, to kLow; all other numbers return null.
   */
  public static VideoSourceYuvResolutionQuality forNumber(int value) {
    switch (value) {
      case 0: return kLow;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<VideoSourceYuvResolutionQuality> internalGetValueMap() {
    return internalValueMap;
  }

  /**
   * One static map, handed out by internalGetValueMap.
   */
  public static final Internal.EnumLiteMap<VideoSourceYuvResolutionQuality> internalValueMap = new VideoSourceYuvResolutionQualityVerifier();

  public final int value;

  VideoSourceYuvResolutionQuality(int value) {
    this.value = value;
  }
}
