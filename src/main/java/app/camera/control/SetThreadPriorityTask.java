/*
 * Process.setThreadPriority acts on the calling thread, so this affects whichever thread runs the
 * task. It sets the priority to the given constant rather than adding to the current value.
 */
package app.camera.control;

import android.os.Process;

import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

/**
 * lower the priority of the running thread slightly
 */
public class SetThreadPriorityTask implements Runnable {
  public final CameraControllerImpl controller;

  public SetThreadPriorityTask(CameraControllerImpl controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    Process.setThreadPriority(Process.THREAD_PRIORITY_LESS_FAVORABLE);
  }
}
