package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;
import camera.proto.CameraStreamTypeVerifier;

/**
 * <pre>
 * 摄像头输出流
 * </pre>
 */
public enum CameraStreamType implements Internal.EnumLite {
  /**
   * <pre>
   * 预览
   * </pre>
   *
   * <code>kCameraPreviewStream = 0;</code>
   */
  kCameraPreviewStream(0),
  /**
   * <pre>
   * 录制
   * </pre>
   *
   * <code>kCameraRecordStream = 1;</code>
   */
  kCameraRecordStream(1),
  /**
   * Numbers that are neither preview (0) nor record (1) appear as this entry, which carries -1 but
   * has no usable number.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <pre>
   * 预览
   * </pre>
   *
   * <code>kCameraPreviewStream = 0;</code>
   */
  public static final int kCameraPreviewStream_VALUE = 0;
  /**
   * <pre>
   * 录制
   * </pre>
   *
   * <code>kCameraRecordStream = 1;</code>
   */
  public static final int kCameraRecordStream_VALUE = 1;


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
  public static CameraStreamType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static CameraStreamType forNumber(int value) {
    // Only 0 and 1 map to streams. Any other number, including -1, gives null rather than
    // UNRECOGNIZED, so callers must check for null.
    switch (value) {
      case 0: return kCameraPreviewStream;
      case 1: return kCameraRecordStream;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<CameraStreamType>
  internalGetValueMap() {
    return internalValueMap;
  }
  public static final Internal.EnumLiteMap<
      CameraStreamType> internalValueMap =
        new CameraStreamTypeVerifier();

  /**
   * Must equal the matching _VALUE constant so getNumber and forNumber round-trip, e.g. 1 gives
   * kCameraRecordStream and back to 1.
   */
  public final int value;

  private CameraStreamType(int value) {
    this.value = value;
  }
}
