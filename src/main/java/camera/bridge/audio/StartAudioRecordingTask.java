/*
 * Starts microphone capture only from the idle state: it initializes recording with the
 * controller's own sample rate and channel count, then starts it, reporting
 * AUDIO_MICROPHONE_OPEN_FAILED to the state callback when either step fails.
 */
package camera.bridge.audio;

import com.kwai.camerasdk.audioCapture.AudioController;
import com.kwai.camerasdk.audioCapture.AudioControllerImpl;
import com.kwai.camerasdk.models.ErrorCode;

public class StartAudioRecordingTask implements Runnable {

  public final AudioControllerImpl audioController;

  public StartAudioRecordingTask(AudioControllerImpl audioController) {
    this.audioController = audioController;
  }

  public void run() {
    // Any non-idle state makes the task a no-op, so a repeated start does not initialize again.
    if (audioController.state != AudioController.AudioState.IdleState) {
      return;
    }
    // A negative result means initialization failed, and startRecording is then skipped; with no
    // state callback the failure goes unreported.
    if (audioController.initRecording(audioController.sampleRate, audioController.channels) < 0) {
      if (audioController.stateCallback != null) {
        audioController.stateCallback.onError(ErrorCode.AUDIO_MICROPHONE_OPEN_FAILED);
      }
      return;
    }
    if (!audioController.startRecording() && audioController.stateCallback != null) {
      audioController.stateCallback.onError(ErrorCode.AUDIO_MICROPHONE_OPEN_FAILED);
    }
  }
}
