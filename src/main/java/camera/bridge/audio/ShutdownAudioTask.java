/*
 * Stops audio recording, then quits the looper of the controller's handler, so tasks posted to
 * that handler afterwards no longer run.
 */
package camera.bridge.audio;

import com.kwai.camerasdk.audioCapture.AudioControllerImpl;

public class ShutdownAudioTask implements Runnable {

  public final AudioControllerImpl audioController;

  public ShutdownAudioTask(AudioControllerImpl audioController) {
    this.audioController = audioController;
  }


  public void run() {
    audioController.stopRecording();
    audioController.handler.getLooper().quit();
  }
}
