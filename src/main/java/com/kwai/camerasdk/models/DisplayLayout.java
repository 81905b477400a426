package com.kwai.camerasdk.models;

import camera.proto.DisplayLayoutVerifier;
import com.google.protobuf.Internal;

/**
 * How a frame is fitted into a target size: left as it is, scaled to the given width and height,
 * filling it (centre), or keeping one of its sides.
 */
public enum DisplayLayout implements Internal.EnumLite {
  LAYOUT_NONE(0),
  FIX_WIDTH_HEIGHT(1),
  CENTER(2),
  FIX_WIDTH(3),
  FIX_HEIGHT(4),
  UNRECOGNIZED(-1),
  ;

  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return value;
  }

  public static DisplayLayout forNumber(int value) {
    switch (value) {
      case 0: return LAYOUT_NONE;
      case 1: return FIX_WIDTH_HEIGHT;
      case 2: return CENTER;
      case 3: return FIX_WIDTH;
      case 4: return FIX_HEIGHT;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<DisplayLayout> internalGetValueMap() {
    return internalValueMap;
  }

  public static final Internal.EnumLiteMap<DisplayLayout> internalValueMap = new DisplayLayoutVerifier();

  public final int value;

  DisplayLayout(int value) {
    this.value = value;
  }
}
