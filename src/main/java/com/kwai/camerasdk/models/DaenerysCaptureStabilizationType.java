package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;
import camera.proto.StabilizationTypeVerifier;

/**
 * Protobuf enum of stabilization modes numbered 0 to 6. Values 1 to 3 are system OIS, EIS and
 * both; values 4 to 6 repeat that order for vendor modes.
 */
public enum DaenerysCaptureStabilizationType implements Internal.EnumLite {
  /**
   * <code>kStabilizationTypeNone = 0;</code>
   */
  kStabilizationTypeNone(0),
  /**
   * <code>kStabilizationTypeSystemOIS = 1;</code>
   */
  kStabilizationTypeSystemOIS(1),
  /**
   * <code>kStabilizationTypeSystemEIS = 2;</code>
   */
  kStabilizationTypeSystemEIS(2),
  /**
   * <pre>
   * OIS 和 EIS 可以同时开启
   * </pre>
   *
   * <code>kStabilizationTypeSystemBothOISAndEIS = 3;</code>
   */
  kStabilizationTypeSystemBothOISAndEIS(3),
  /**
   * <code>kStabilizationTypeVendorOIS = 4;</code>
   */
  kStabilizationTypeVendorOIS(4),
  /**
   * <code>kStabilizationTypeVendorEIS = 5;</code>
   */
  kStabilizationTypeVendorEIS(5),
  /**
   * <code>kStabilizationTypeVendorBothOISAndEIS = 6;</code>
   */
  kStabilizationTypeVendorBothOISAndEIS(6),
  /**
   * Stands for wire numbers outside 0 to 6. It carries -1 but cannot report a number.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kStabilizationTypeNone = 0;</code>
   */
  public static final int kStabilizationTypeNone_VALUE = 0;
  /**
   * <code>kStabilizationTypeSystemOIS = 1;</code>
   */
  public static final int kStabilizationTypeSystemOIS_VALUE = 1;
  /**
   * <code>kStabilizationTypeSystemEIS = 2;</code>
   */
  public static final int kStabilizationTypeSystemEIS_VALUE = 2;
  /**
   * <pre>
   * OIS 和 EIS 可以同时开启
   * </pre>
   *
   * <code>kStabilizationTypeSystemBothOISAndEIS = 3;</code>
   */
  public static final int kStabilizationTypeSystemBothOISAndEIS_VALUE = 3;
  /**
   * <code>kStabilizationTypeVendorOIS = 4;</code>
   */
  public static final int kStabilizationTypeVendorOIS_VALUE = 4;
  /**
   * <code>kStabilizationTypeVendorEIS = 5;</code>
   */
  public static final int kStabilizationTypeVendorEIS_VALUE = 5;
  /**
   * <code>kStabilizationTypeVendorBothOISAndEIS = 6;</code>
   */
  public static final int kStabilizationTypeVendorBothOISAndEIS_VALUE = 6;


  @Override
  public final int getNumber() {
    // UNRECOGNIZED has no wire number, so asking for one throws IllegalArgumentException instead
    // of returning -1.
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
  public static DaenerysCaptureStabilizationType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static DaenerysCaptureStabilizationType forNumber(int value) {
    // Each number from 0 to 6 maps to exactly one mode, e.g. 6 gives
    // kStabilizationTypeVendorBothOISAndEIS. Anything else, such as 7 or -1, gives null, never
    // UNRECOGNIZED.
    switch (value) {
      case 0: return kStabilizationTypeNone;
      case 1: return kStabilizationTypeSystemOIS;
      case 2: return kStabilizationTypeSystemEIS;
      case 3: return kStabilizationTypeSystemBothOISAndEIS;
      case 4: return kStabilizationTypeVendorOIS;
      case 5: return kStabilizationTypeVendorEIS;
      case 6: return kStabilizationTypeVendorBothOISAndEIS;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<DaenerysCaptureStabilizationType>
  internalGetValueMap() {
    return internalValueMap;
  }
  public static final Internal.EnumLiteMap<
      DaenerysCaptureStabilizationType> internalValueMap =
        new StabilizationTypeVerifier();

  /**
   * Must equal the matching _VALUE constant. Adding a mode needs a new constant, a new case in
   * forNumber and the same number here.
   */
  public final int value;

  private DaenerysCaptureStabilizationType(int value) {
    this.value = value;
  }
}
