package com.kwai.camerasdk;

/**
 * Stand-in for the vendor camera engine's exception family: unchecked, one subclass per failure
 * kind the camera sessions throw and catch.
 */
public class KSCameraSDKException extends RuntimeException {
  public KSCameraSDKException(String message) {
    super(message);
  }

  public static class IllegalStateException extends KSCameraSDKException {
    public IllegalStateException(String message) {
      super(message);
    }
  }

  public static class CreateCaptureRequestFailedException extends KSCameraSDKException {
    public CreateCaptureRequestFailedException(String message) {
      super(message);
    }
  }

  public static class SetCaptureRequestFailedException extends KSCameraSDKException {
    public SetCaptureRequestFailedException(String message) {
      super(message);
    }
  }
}
