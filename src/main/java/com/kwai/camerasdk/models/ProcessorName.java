/*
 * Names the processing stages as enum constants with spaced integer codes, from kNone (0) up to
 * kRawAudioEncoder (71), and converts between the two. Codes mostly go up in steps of ten, and a
 * few sit next to a sibling (30/31, 60/61, 70/71); only the listed numbers resolve. forNumber maps
 * an integer to its constant or to null, getNumber maps back and throws for UNRECOGNIZED, and
 * internalGetValueMap returns one shared ProcessorNameVerifier instance. Any new constant needs a
 * matching _VALUE field and switch case so the round trip keeps working.
 */
package com.kwai.camerasdk.models;

import camera.proto.ProcessorNameVerifier;
import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code ProcessorName}
 */
public enum ProcessorName
    implements Internal.EnumLite {
  /**
   * <code>kNone = 0;</code>
   */
  kNone(0),
  /**
   * <code>kVideoSource = 10;</code>
   */
  kVideoSource(10),
  /**
   * <code>kFrameAdapter = 20;</code>
   */
  kFrameAdapter(20),
  /**
   * <code>kFaceDetector = 30;</code>
   */
  kFaceDetector(30),
  /**
   * <code>kVideoSourceConverter = 31;</code>
   */
  kVideoSourceConverter(31),
  /**
   * <code>kGlPreProcessor1 = 41;</code>
   */
  kGlPreProcessor1(41),
  /**
   * <code>kPreviewRenderer = 50;</code>
   */
  kPreviewRenderer(50),
  /**
   * <code>kVideoEncoder = 60;</code>
   */
  kVideoEncoder(60),
  /**
   * <code>kRawVideoEncoder = 61;</code>
   */
  kRawVideoEncoder(61),
  /**
   * <code>kAudioEncoder = 70;</code>
   */
  kAudioEncoder(70),
  /**
   * <code>kRawAudioEncoder = 71;</code>
   */
  kRawAudioEncoder(71),
  /**
   * Has no switch case, so forNumber never yields it; it stores -1 only to satisfy the
   * constructor.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kNone = 0;</code>
   */
  public static final int kNone_VALUE = 0;
  /**
   * <code>kVideoSource = 10;</code>
   */
  public static final int kVideoSource_VALUE = 10;
  /**
   * <code>kFrameAdapter = 20;</code>
   */
  public static final int kFrameAdapter_VALUE = 20;
  /**
   * <code>kFaceDetector = 30;</code>
   */
  public static final int kFaceDetector_VALUE = 30;
  /**
   * <code>kVideoSourceConverter = 31;</code>
   */
  public static final int kVideoSourceConverter_VALUE = 31;
  /**
   * <code>kGlPreProcessor1 = 41;</code>
   */
  public static final int kGlPreProcessor1_VALUE = 41;
  /**
   * <code>kPreviewRenderer = 50;</code>
   */
  public static final int kPreviewRenderer_VALUE = 50;
  /**
   * <code>kVideoEncoder = 60;</code>
   */
  public static final int kVideoEncoder_VALUE = 60;
  /**
   * <code>kRawVideoEncoder = 61;</code>
   */
  public static final int kRawVideoEncoder_VALUE = 61;
  /**
   * <code>kAudioEncoder = 70;</code>
   */
  public static final int kAudioEncoder_VALUE = 70;
  /**
   * <code>kRawAudioEncoder = 71;</code>
   */
  public static final int kRawAudioEncoder_VALUE = 71;


  @Override
  public final int getNumber() {
    // Identity comparison is enough to detect the placeholder, because enum constants are
    // singletons.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static ProcessorName valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Uses exact matches only, so gaps between codes resolve to nothing: forNumber(41) gives
   * kGlPreProcessor1, but forNumber(40) and forNumber(42) fall to the default and return null.
   */
  public static ProcessorName forNumber(int value) {
    switch (value) {
      case 0: return kNone;
      case 10: return kVideoSource;
      case 20: return kFrameAdapter;
      case 30: return kFaceDetector;
      case 31: return kVideoSourceConverter;
      case 41: return kGlPreProcessor1;
      case 50: return kPreviewRenderer;
      case 60: return kVideoEncoder;
      case 61: return kRawVideoEncoder;
      case 70: return kAudioEncoder;
      case 71: return kRawAudioEncoder;
      // Null, not UNRECOGNIZED, marks a number that is not defined here, so every caller has to
      // check for it.
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<ProcessorName>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Built once when the class loads, after every constant exists, and shared by all callers of
   * internalGetValueMap.
   */
  public static final Internal.EnumLiteMap<
      ProcessorName> internalValueMap =
        new ProcessorNameVerifier();
  /**
   * Public final field; reading it bypasses the UNRECOGNIZED check in getNumber and returns -1 for
   * that constant.
   */
  public final int value;

  private ProcessorName(int value) {
    this.value = value;
  }

}
