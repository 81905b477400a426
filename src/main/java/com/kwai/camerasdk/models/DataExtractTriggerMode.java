package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;
import camera.proto.DataExtractTriggerModeVerifier;

/**
 * Chooses whether data is extracted on every frame (0) or only on request (1). UNRECOGNIZED,
 * carrying -1, marks numbers outside that pair.
 */
public enum DataExtractTriggerMode implements Internal.EnumLite {
  /**
   * <pre>
   * 每帧提取
   * </pre>
   *
   * <code>kTriggerModeAlways = 0;</code>
   */
  kTriggerModeAlways(0),
  /**
   * <pre>
   * 请求时提取
   * </pre>
   *
   * <code>kTriggerModeRequested = 1;</code>
   */
  kTriggerModeRequested(1),
  UNRECOGNIZED(-1),
  ;

  /**
   * <pre>
   * 每帧提取
   * </pre>
   *
   * <code>kTriggerModeAlways = 0;</code>
   */
  public static final int kTriggerModeAlways_VALUE = 0;
  /**
   * <pre>
   * 请求时提取
   * </pre>
   *
   * <code>kTriggerModeRequested = 1;</code>
   */
  public static final int kTriggerModeRequested_VALUE = 1;


  @Override
  public final int getNumber() {
    // UNRECOGNIZED has no wire number, so this throws instead of returning -1.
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
  public static DataExtractTriggerMode valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static DataExtractTriggerMode forNumber(int value) {
    // Only 0 and 1 map to modes. Any other number, including -1, gives null rather than
    // UNRECOGNIZED, so callers must check for null.
    switch (value) {
      case 0: return kTriggerModeAlways;
      case 1: return kTriggerModeRequested;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<DataExtractTriggerMode>
  internalGetValueMap() {
    return internalValueMap;
  }
  public static final Internal.EnumLiteMap<
      DataExtractTriggerMode> internalValueMap =
        new DataExtractTriggerModeVerifier();

  /**
   * Must equal the matching _VALUE constant so forNumber(getNumber()) returns the same mode.
   */
  public final int value;

  private DataExtractTriggerMode(int value) {
    this.value = value;
  }
}
