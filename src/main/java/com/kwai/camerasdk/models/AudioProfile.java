package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;
import camera.proto.AudioProfileConverter;

/**
 * <pre>
 * AAC编码规格
 * </pre>
 */
public enum AudioProfile implements Internal.EnumLite {
  /**
   * <code>kAacLow = 0;</code>
   */
  kAacLow(0),
  /**
   * <code>kAacHe = 1;</code>
   */
  kAacHe(1),
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kAacLow = 0;</code>
   */
  public static final int kAacLow_VALUE = 0;
  /**
   * <code>kAacHe = 1;</code>
   */
  public static final int kAacHe_VALUE = 1;


  @Override
  public final int getNumber() {
    // UNRECOGNIZED has no wire number, so asking for one throws IllegalArgumentException.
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
  public static AudioProfile valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static AudioProfile forNumber(int value) {
    // Only 0 (kAacLow) and 1 (kAacHe) map to profiles. Any other number, including -1, gives null.
    switch (value) {
      case 0: return kAacLow;
      case 1: return kAacHe;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<AudioProfile>
  internalGetValueMap() {
    return internalValueMap;
  }
  public static final Internal.EnumLiteMap<
      AudioProfile> internalValueMap =
        new AudioProfileConverter();

  /**
   * Must equal the matching _VALUE constant, or getNumber and forNumber will disagree.
   */
  public final int value;

  private AudioProfile(int value) {
    this.value = value;
  }
}
