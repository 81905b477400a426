/*
 * Defines the status codes as an enum whose constants each carry a fixed integer, almost all
 * negative and grouped by name prefix into bands such as -1001..-1004 for mux, -100001..-100006
 * for recorder and -2000xx for camera. forNumber turns an integer into its constant through a
 * switch and gives null when nothing matches. getNumber turns a constant back into its integer and
 * throws for UNRECOGNIZED. valueOf(int) only forwards to forNumber, and internalGetValueMap hands
 * out one shared EnumLiteMap built when the class loads. The constructor argument, the matching
 * _VALUE constant and the switch case must all agree, or forNumber(c.getNumber()) no longer
 * returns c.
 */
package com.kwai.camerasdk.models;

import camera.proto.ErrorCodeVerifier;
import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code ErrorCode}
 */
public enum ErrorCode
    implements Internal.EnumLite {
  /**
   * <pre>
   *正常
   * </pre>
   *
   * <code>OK = 0;</code>
   */
  OK(0),
  /**
   * <pre>
   *通用mux错误
   * </pre>
   *
   * <code>MUX_ERROR = -1001;</code>
   */
  MUX_ERROR(-1001),
  /**
   * <code>MUX_STATE_ERROR = -1002;</code>
   */
  MUX_STATE_ERROR(-1002),
  /**
   * <code>BIND_FRAME_BUFFER_ERROR = -1003;</code>
   */
  BIND_FRAME_BUFFER_ERROR(-1003),
  /**
   * <code>MUX_NO_SPACE_LEFT_ON_DEVICE_ERROR = -1004;</code>
   */
  MUX_NO_SPACE_LEFT_ON_DEVICE_ERROR(-1004),
  /**
   * <pre>
   *录制错误
   * </pre>
   *
   * <code>RECORDER_STATE_ERROR = -100001;</code>
   */
  RECORDER_STATE_ERROR(-100001),
  /**
   * <code>ALLOCATE_OUTPUT_CONTEXT_FAILED = -100002;</code>
   */
  ALLOCATE_OUTPUT_CONTEXT_FAILED(-100002),
  /**
   * <code>ALLOCATE_STREAM_FAILED = -100003;</code>
   */
  ALLOCATE_STREAM_FAILED(-100003),
  /**
   * <code>FIND_ENCODER_FAILED = -100004;</code>
   */
  FIND_ENCODER_FAILED(-100004),
  /**
   * <code>RECORDER_NOT_INITIALIZED = -100005;</code>
   */
  RECORDER_NOT_INITIALIZED(-100005),
  /**
   * <code>RUNLOOP_TASK_QUEUE_OVERFLOW_ERROR = -100006;</code>
   */
  RUNLOOP_TASK_QUEUE_OVERFLOW_ERROR(-100006),
  /**
   * <pre>
   *相机打开失败
   * </pre>
   *
   * <code>CAMERA_OPEN_FAILED = -200001;</code>
   */
  CAMERA_OPEN_FAILED(-200001),
  /**
   * <pre>
   *启动预览失败
   * </pre>
   *
   * <code>CAMERA_START_PREVIEW_FAILED = -200002;</code>
   */
  CAMERA_START_PREVIEW_FAILED(-200002),
  /**
   * <pre>
   *获取相机参数失败
   * </pre>
   *
   * <code>CAMERA_GET_CHARACTERISTICS_FAILED = -200003;</code>
   */
  CAMERA_GET_CHARACTERISTICS_FAILED(-200003),
  /**
   * <pre>
   *相机意外断开
   * </pre>
   *
   * <code>CAMERA_DISCONNECTED = -200004;</code>
   */
  CAMERA_DISCONNECTED(-200004),
  /**
   * <code>CAMREA_2_ONERROR = -200005;</code>
   */
  CAMREA_2_ONERROR(-200005),
  /**
   * <code>CAMERA_2_SET_CAPTURE_REQUEST_FAILED = -200006;</code>
   */
  CAMERA_2_SET_CAPTURE_REQUEST_FAILED(-200006),
  /**
   * <code>CAMERA_2_CREATE_CAPTURE_REQUEST_FAILED = -200007;</code>
   */
  CAMERA_2_CREATE_CAPTURE_REQUEST_FAILED(-200007),
  /**
   * <code>CAMERA_2_CONFIGURE_CAPTURE_SESSION_FAILED = -200008;</code>
   */
  CAMERA_2_CONFIGURE_CAPTURE_SESSION_FAILED(-200008),
  /**
   * <code>CAMERA_2_CREATE_CAPTURE_SESSION_FAILED = -200009;</code>
   */
  CAMERA_2_CREATE_CAPTURE_SESSION_FAILED(-200009),
  /**
   * <code>CAMERA_THREAD_EGLCONTEXT_INITIALIZE_FAILED = -200010;</code>
   */
  CAMERA_THREAD_EGLCONTEXT_INITIALIZE_FAILED(-200010),
  /**
   * <code>CAMERA_CAPTURE_IMAGE_BITMAP_NULL_FAILED = -200011;</code>
   */
  CAMERA_CAPTURE_IMAGE_BITMAP_NULL_FAILED(-200011),
  /**
   * <code>CAMERA_SET_ADAPTED_CAMERA_FPS_FAILED = -200012;</code>
   */
  CAMERA_SET_ADAPTED_CAMERA_FPS_FAILED(-200012),
  /**
   * <code>CAMERA_2_SENSOR_TIME_STAMP_ERROR = -200013;</code>
   */
  CAMERA_2_SENSOR_TIME_STAMP_ERROR(-200013),
  /**
   * <code>CAMERA_2_PTS_ERROR = -200014;</code>
   */
  CAMERA_2_PTS_ERROR(-200014),
  /**
   * <code>CAMERA_CAPTURE_IMAGE_MEDIA_RECORDER_NULL_ERROR = -200100;</code>
   */
  CAMERA_CAPTURE_IMAGE_MEDIA_RECORDER_NULL_ERROR(-200100),
  /**
   * <code>CAMERA_CAPTURE_IMAGE_CAMERA_NULL_ERROR = -200101;</code>
   */
  CAMERA_CAPTURE_IMAGE_CAMERA_NULL_ERROR(-200101),
  /**
   * <code>CAMERA_CAPTURE_IMAGE_NATIVE_CAPTURE_ONE_VIDEO_FRAME_ERROR = -200102;</code>
   */
  CAMERA_CAPTURE_IMAGE_NATIVE_CAPTURE_ONE_VIDEO_FRAME_ERROR(-200102),
  /**
   * <pre>
   *音频
   * </pre>
   *
   * <code>AUDIO_MICROPHONE_OPEN_FAILED = -210000;</code>
   */
  AUDIO_MICROPHONE_OPEN_FAILED(-210000),
  /**
   * <code>AUDIO_DEVICE_READ_ERROR = -210001;</code>
   */
  AUDIO_DEVICE_READ_ERROR(-210001),
  /**
   * <pre>
   *音频
   * </pre>
   *
   * <code>AUDIO_ENCODER_OPEN_FAILED = -300001;</code>
   */
  AUDIO_ENCODER_OPEN_FAILED(-300001),
  /**
   * <code>AUDIO_ENCODER_ENCODE_ERROR = -300002;</code>
   */
  AUDIO_ENCODER_ENCODE_ERROR(-300002),
  /**
   * <code>AUDIO_ENCODER_ENCODE_FATAL_ERROR = -30003;</code>
   */
  AUDIO_ENCODER_ENCODE_FATAL_ERROR(-30003),
  /**
   * <code>VIDEO_ENCODER_ENCODE_ERROR = -310001;</code>
   */
  VIDEO_ENCODER_ENCODE_ERROR(-310001),
  /**
   * <code>VIDEO_ENCODER_ENCODE_FATAL_ERROR = -310002;</code>
   */
  VIDEO_ENCODER_ENCODE_FATAL_ERROR(-310002),
  /**
   * <code>CAMERA_KIT_ERROR = -400001;</code>
   */
  CAMERA_KIT_ERROR(-400001),
  /**
   * <code>CAMERA_KIT_ACTION_STATE_ERROR = -400002;</code>
   */
  CAMERA_KIT_ACTION_STATE_ERROR(-400002),
  /**
   * Stands for a number that matched no constant. It holds -1, but forNumber has no case -1, so
   * forNumber never returns it; it can only be reached directly. No other constant uses -1,
   * because the generic mux code is -1001.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <pre>
   *正常
   * </pre>
   *
   * <code>OK = 0;</code>
   */
  public static final int OK_VALUE = 0;
  /**
   * <pre>
   *通用mux错误
   * </pre>
   *
   * <code>MUX_ERROR = -1001;</code>
   */
  public static final int MUX_ERROR_VALUE = -1001;
  /**
   * <code>MUX_STATE_ERROR = -1002;</code>
   */
  public static final int MUX_STATE_ERROR_VALUE = -1002;
  /**
   * <code>BIND_FRAME_BUFFER_ERROR = -1003;</code>
   */
  public static final int BIND_FRAME_BUFFER_ERROR_VALUE = -1003;
  /**
   * <code>MUX_NO_SPACE_LEFT_ON_DEVICE_ERROR = -1004;</code>
   */
  public static final int MUX_NO_SPACE_LEFT_ON_DEVICE_ERROR_VALUE = -1004;
  /**
   * <pre>
   *录制错误
   * </pre>
   *
   * <code>RECORDER_STATE_ERROR = -100001;</code>
   */
  public static final int RECORDER_STATE_ERROR_VALUE = -100001;
  /**
   * <code>ALLOCATE_OUTPUT_CONTEXT_FAILED = -100002;</code>
   */
  public static final int ALLOCATE_OUTPUT_CONTEXT_FAILED_VALUE = -100002;
  /**
   * <code>ALLOCATE_STREAM_FAILED = -100003;</code>
   */
  public static final int ALLOCATE_STREAM_FAILED_VALUE = -100003;
  /**
   * <code>FIND_ENCODER_FAILED = -100004;</code>
   */
  public static final int FIND_ENCODER_FAILED_VALUE = -100004;
  /**
   * <code>RECORDER_NOT_INITIALIZED = -100005;</code>
   */
  public static final int RECORDER_NOT_INITIALIZED_VALUE = -100005;
  /**
   * <code>RUNLOOP_TASK_QUEUE_OVERFLOW_ERROR = -100006;</code>
   */
  public static final int RUNLOOP_TASK_QUEUE_OVERFLOW_ERROR_VALUE = -100006;
  /**
   * <pre>
   *相机打开失败
   * </pre>
   *
   * <code>CAMERA_OPEN_FAILED = -200001;</code>
   */
  public static final int CAMERA_OPEN_FAILED_VALUE = -200001;
  /**
   * <pre>
   *启动预览失败
   * </pre>
   *
   * <code>CAMERA_START_PREVIEW_FAILED = -200002;</code>
   */
  public static final int CAMERA_START_PREVIEW_FAILED_VALUE = -200002;
  /**
   * <pre>
   *获取相机参数失败
   * </pre>
   *
   * <code>CAMERA_GET_CHARACTERISTICS_FAILED = -200003;</code>
   */
  public static final int CAMERA_GET_CHARACTERISTICS_FAILED_VALUE = -200003;
  /**
   * <pre>
   *相机意外断开
   * </pre>
   *
   * <code>CAMERA_DISCONNECTED = -200004;</code>
   */
  public static final int CAMERA_DISCONNECTED_VALUE = -200004;
  /**
   * <code>CAMREA_2_ONERROR = -200005;</code>
   */
  public static final int CAMREA_2_ONERROR_VALUE = -200005;
  /**
   * <code>CAMERA_2_SET_CAPTURE_REQUEST_FAILED = -200006;</code>
   */
  public static final int CAMERA_2_SET_CAPTURE_REQUEST_FAILED_VALUE = -200006;
  /**
   * <code>CAMERA_2_CREATE_CAPTURE_REQUEST_FAILED = -200007;</code>
   */
  public static final int CAMERA_2_CREATE_CAPTURE_REQUEST_FAILED_VALUE = -200007;
  /**
   * <code>CAMERA_2_CONFIGURE_CAPTURE_SESSION_FAILED = -200008;</code>
   */
  public static final int CAMERA_2_CONFIGURE_CAPTURE_SESSION_FAILED_VALUE = -200008;
  /**
   * <code>CAMERA_2_CREATE_CAPTURE_SESSION_FAILED = -200009;</code>
   */
  public static final int CAMERA_2_CREATE_CAPTURE_SESSION_FAILED_VALUE = -200009;
  /**
   * <code>CAMERA_THREAD_EGLCONTEXT_INITIALIZE_FAILED = -200010;</code>
   */
  public static final int CAMERA_THREAD_EGLCONTEXT_INITIALIZE_FAILED_VALUE = -200010;
  /**
   * <code>CAMERA_CAPTURE_IMAGE_BITMAP_NULL_FAILED = -200011;</code>
   */
  public static final int CAMERA_CAPTURE_IMAGE_BITMAP_NULL_FAILED_VALUE = -200011;
  /**
   * <code>CAMERA_SET_ADAPTED_CAMERA_FPS_FAILED = -200012;</code>
   */
  public static final int CAMERA_SET_ADAPTED_CAMERA_FPS_FAILED_VALUE = -200012;
  /**
   * <code>CAMERA_2_SENSOR_TIME_STAMP_ERROR = -200013;</code>
   */
  public static final int CAMERA_2_SENSOR_TIME_STAMP_ERROR_VALUE = -200013;
  /**
   * <code>CAMERA_2_PTS_ERROR = -200014;</code>
   */
  public static final int CAMERA_2_PTS_ERROR_VALUE = -200014;
  /**
   * <code>CAMERA_CAPTURE_IMAGE_MEDIA_RECORDER_NULL_ERROR = -200100;</code>
   */
  public static final int CAMERA_CAPTURE_IMAGE_MEDIA_RECORDER_NULL_ERROR_VALUE = -200100;
  /**
   * <code>CAMERA_CAPTURE_IMAGE_CAMERA_NULL_ERROR = -200101;</code>
   */
  public static final int CAMERA_CAPTURE_IMAGE_CAMERA_NULL_ERROR_VALUE = -200101;
  /**
   * <code>CAMERA_CAPTURE_IMAGE_NATIVE_CAPTURE_ONE_VIDEO_FRAME_ERROR = -200102;</code>
   */
  public static final int CAMERA_CAPTURE_IMAGE_NATIVE_CAPTURE_ONE_VIDEO_FRAME_ERROR_VALUE = -200102;
  /**
   * <pre>
   *音频
   * </pre>
   *
   * <code>AUDIO_MICROPHONE_OPEN_FAILED = -210000;</code>
   */
  public static final int AUDIO_MICROPHONE_OPEN_FAILED_VALUE = -210000;
  /**
   * <code>AUDIO_DEVICE_READ_ERROR = -210001;</code>
   */
  public static final int AUDIO_DEVICE_READ_ERROR_VALUE = -210001;
  /**
   * <pre>
   *音频
   * </pre>
   *
   * <code>AUDIO_ENCODER_OPEN_FAILED = -300001;</code>
   */
  public static final int AUDIO_ENCODER_OPEN_FAILED_VALUE = -300001;
  /**
   * <code>AUDIO_ENCODER_ENCODE_ERROR = -300002;</code>
   */
  public static final int AUDIO_ENCODER_ENCODE_ERROR_VALUE = -300002;
  /**
   * <code>AUDIO_ENCODER_ENCODE_FATAL_ERROR = -30003;</code>
   */
  public static final int AUDIO_ENCODER_ENCODE_FATAL_ERROR_VALUE = -30003;
  /**
   * <code>VIDEO_ENCODER_ENCODE_ERROR = -310001;</code>
   */
  public static final int VIDEO_ENCODER_ENCODE_ERROR_VALUE = -310001;
  /**
   * <code>VIDEO_ENCODER_ENCODE_FATAL_ERROR = -310002;</code>
   */
  public static final int VIDEO_ENCODER_ENCODE_FATAL_ERROR_VALUE = -310002;
  /**
   * <code>CAMERA_KIT_ERROR = -400001;</code>
   */
  public static final int CAMERA_KIT_ERROR_VALUE = -400001;
  /**
   * <code>CAMERA_KIT_ACTION_STATE_ERROR = -400002;</code>
   */
  public static final int CAMERA_KIT_ACTION_STATE_ERROR_VALUE = -400002;


  /**
   * Gives back the integer passed to the constructor. For every constant except UNRECOGNIZED,
   * forNumber of this result returns the same constant: for example CAMERA_OPEN_FAILED gives
   * -200001, and forNumber(-200001) gives CAMERA_OPEN_FAILED again.
   */
  @Override
  public final int getNumber() {
    // Enum constants are singletons, so an identity comparison is enough to detect the
    // placeholder.
    if (this == UNRECOGNIZED) {
      // The exception is unchecked, so code that may hold UNRECOGNIZED has to test for it before
      // calling getNumber; otherwise the call fails at run time.
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static ErrorCode valueOf(int value) {
    // Gives the same result as forNumber, null included. It overloads the compiler-generated
    // valueOf(String), which looks constants up by name and throws for an unknown name instead of
    // returning null.
    return forNumber(value);
  }

  /**
   * Looks up one constant per integer with a switch, so the cost is the same for every code.
   * Unknown numbers return null rather than UNRECOGNIZED, and callers must check for that:
   * forNumber(-200004) gives CAMERA_DISCONNECTED, but forNumber(-200015) and forNumber(-1) both
   * fall through to the default branch.
   */
  public static ErrorCode forNumber(int value) {
    switch (value) {
      case 0: return OK;
      case -1001: return MUX_ERROR;
      case -1002: return MUX_STATE_ERROR;
      case -1003: return BIND_FRAME_BUFFER_ERROR;
      case -1004: return MUX_NO_SPACE_LEFT_ON_DEVICE_ERROR;
      case -100001: return RECORDER_STATE_ERROR;
      case -100002: return ALLOCATE_OUTPUT_CONTEXT_FAILED;
      case -100003: return ALLOCATE_STREAM_FAILED;
      case -100004: return FIND_ENCODER_FAILED;
      case -100005: return RECORDER_NOT_INITIALIZED;
      case -100006: return RUNLOOP_TASK_QUEUE_OVERFLOW_ERROR;
      case -200001: return CAMERA_OPEN_FAILED;
      case -200002: return CAMERA_START_PREVIEW_FAILED;
      case -200003: return CAMERA_GET_CHARACTERISTICS_FAILED;
      case -200004: return CAMERA_DISCONNECTED;
      case -200005: return CAMREA_2_ONERROR;
      case -200006: return CAMERA_2_SET_CAPTURE_REQUEST_FAILED;
      case -200007: return CAMERA_2_CREATE_CAPTURE_REQUEST_FAILED;
      case -200008: return CAMERA_2_CONFIGURE_CAPTURE_SESSION_FAILED;
      case -200009: return CAMERA_2_CREATE_CAPTURE_SESSION_FAILED;
      case -200010: return CAMERA_THREAD_EGLCONTEXT_INITIALIZE_FAILED;
      case -200011: return CAMERA_CAPTURE_IMAGE_BITMAP_NULL_FAILED;
      case -200012: return CAMERA_SET_ADAPTED_CAMERA_FPS_FAILED;
      case -200013: return CAMERA_2_SENSOR_TIME_STAMP_ERROR;
      case -200014: return CAMERA_2_PTS_ERROR;
      case -200100: return CAMERA_CAPTURE_IMAGE_MEDIA_RECORDER_NULL_ERROR;
      case -200101: return CAMERA_CAPTURE_IMAGE_CAMERA_NULL_ERROR;
      case -200102: return CAMERA_CAPTURE_IMAGE_NATIVE_CAPTURE_ONE_VIDEO_FRAME_ERROR;
      case -210000: return AUDIO_MICROPHONE_OPEN_FAILED;
      case -210001: return AUDIO_DEVICE_READ_ERROR;
      case -300001: return AUDIO_ENCODER_OPEN_FAILED;
      case -300002: return AUDIO_ENCODER_ENCODE_ERROR;
      // The case is -30003, matching the constructor argument of AUDIO_ENCODER_ENCODE_FATAL_ERROR
      // and its _VALUE constant, so forNumber(-300003) returns null.
      case -30003: return AUDIO_ENCODER_ENCODE_FATAL_ERROR;
      case -310001: return VIDEO_ENCODER_ENCODE_ERROR;
      case -310002: return VIDEO_ENCODER_ENCODE_FATAL_ERROR;
      case -400001: return CAMERA_KIT_ERROR;
      case -400002: return CAMERA_KIT_ACTION_STATE_ERROR;
      // Null here signals a number this enum does not define. UNRECOGNIZED is deliberately not
      // returned.
      default: return null;
    }
  }

  /**
   * Returns the same static instance on every call; it creates no new map.
   */
  public static Internal.EnumLiteMap<ErrorCode>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Static fields are initialized in textual order after the enum constants, so every constant
   * already exists when this instance is built. Because it is static final, all callers share this
   * one map object.
   */
  public static final Internal.EnumLiteMap<
      ErrorCode> internalValueMap =
        new ErrorCodeVerifier();
  /**
   * Public and final, so reading it directly skips the UNRECOGNIZED check in getNumber:
   * UNRECOGNIZED.value yields -1 without throwing.
   */
  public final int value;

  /**
   * Runs once per constant while the class loads. Enum constructors cannot be called from outside
   * the enum.
   */
  private ErrorCode(int value) {
    this.value = value;
  }

}
