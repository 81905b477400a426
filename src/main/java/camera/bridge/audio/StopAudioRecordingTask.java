/*
 * Runnable wrapper that calls stopRecording on the controller; unlike ShutdownAudioTask it leaves
 * the handler's looper running.
 */
package camera.bridge.audio;

import com.kwai.camerasdk.audioCapture.AudioControllerImpl;

public class StopAudioRecordingTask implements Runnable {

  public final AudioControllerImpl audioController;

  public StopAudioRecordingTask(AudioControllerImpl audioController) {
    this.audioController = audioController;
  }

  public void run() {
    audioController.stopRecording();
  }
}
