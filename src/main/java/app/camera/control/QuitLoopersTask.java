/*
 * Quits the controller's camera-thread looper and frame looper, then clears its frame list.
 * Looper.quit drops any messages still waiting in those queues.
 */
package app.camera.control;

import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

public class QuitLoopersTask implements Runnable {
    public final CameraControllerImpl controller;

    public QuitLoopersTask(CameraControllerImpl controller){
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.cameraThreadHandler.getLooper().quit();
        controller.frameHandler.getLooper().quit();
        controller.frameList.clear();
    }
}
