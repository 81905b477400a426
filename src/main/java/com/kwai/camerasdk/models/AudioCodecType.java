package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;
import camera.proto.AudioCodecTypeConverter;

/**
 * Protobuf enum of AAC encoders with wire numbers 0 and 1. UNRECOGNIZED, carrying -1, marks values
 * this enum does not list.
 */
public enum AudioCodecType implements Internal.EnumLite {
  /**
   * <code>kFdkAac = 0;</code>
   */
  kFdkAac(0),
  /**
   * <code>kAudioToolboxAac = 1;</code>
   */
  kAudioToolboxAac(1),
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kFdkAac = 0;</code>
   */
  public static final int kFdkAac_VALUE = 0;
  /**
   * <code>kAudioToolboxAac = 1;</code>
   */
  public static final int kAudioToolboxAac_VALUE = 1;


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
  public static AudioCodecType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static AudioCodecType forNumber(int value) {
    // Any number other than 0 or 1 gives null, never UNRECOGNIZED. For example, forNumber(2)
    // returns null.
    switch (value) {
      case 0: return kFdkAac;
      case 1: return kAudioToolboxAac;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<AudioCodecType>
  internalGetValueMap() {
    return internalValueMap;
  }
  public static final Internal.EnumLiteMap<
      AudioCodecType> internalValueMap =
        new AudioCodecTypeConverter();

  /**
   * Must equal the matching _VALUE constant, or wire values will not round-trip.
   */
  public final int value;

  private AudioCodecType(int value) {
    this.value = value;
  }
}
