package com.kwai.camerasdk.audioCapture;

import com.kwai.camerasdk.models.ErrorCode;

/**
 * Stand-in for the vendor camera engine's microphone controller interface.
 */
public interface AudioController {
  enum AudioState {
    IdleState,
    RecordingState
  }

  interface StateCallback {
    void onError(ErrorCode errorCode);
  }
}
