package com.kwai.camerasdk.models;

/**
 * Which frame a capture returns: the last one shown, or one taken for the request.
 */
public enum CaptureImageMode {
  kCaptureLastFrame,
  kCaptureSpecificFrame
}
