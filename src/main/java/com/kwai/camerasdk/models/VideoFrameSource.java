/*
 * Translates between frame sources and their protobuf numbers, 0 for preview and 1 for picture,
 * via getNumber and forNumber.
 */
package com.kwai.camerasdk.models;

import camera.proto.VideoFrameSourceMap;
import com.google.protobuf.Internal;

/**
 * Where a frame comes from: the preview stream or a picture taken.
 */
public enum VideoFrameSource implements Internal.EnumLite {
  kFrameSourcePreview(0),
  kFrameSourceTakePicture(1),
  UNRECOGNIZED(-1),
  ;

  /**
   * UNRECOGNIZED throws here instead of yielding -1.
   */
  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * Numbers other than 0 and 1 give null, not UNRECOGNIZED, so a null check is needed.
   */
  public static VideoFrameSource forNumber(int value) {
    switch (value) {
      case 0: return kFrameSourcePreview;
      case 1: return kFrameSourceTakePicture;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<VideoFrameSource> internalGetValueMap() {
    return internalValueMap;
  }

  public static final Internal.EnumLiteMap<VideoFrameSource> internalValueMap = new VideoFrameSourceMap();

  /**
   * The wire number, set by the constructor.
   */
  public final int value;

  VideoFrameSource(int value) {
    this.value = value;
  }
}
