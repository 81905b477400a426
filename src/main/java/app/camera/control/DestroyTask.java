/*
 * Tears down the controller's native side. Unless the state is idle, it first closes the camera
 * session. It then destroys the native controller through its stored handle and sets that handle
 * to 0.
 */
package app.camera.control;

import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

public class DestroyTask implements Runnable {
    public final CameraControllerImpl controller;

    public DestroyTask(CameraControllerImpl controller){
        this.controller = controller;
    }
    @Override
    public void run() {
        if (!controller.stateHolder.isIdle()) {
            controller.closeCameraSession();
        }
        controller.nativeDestroyCameraController(controller.nativeCameraController);
        controller.nativeCameraController = 0;
    }
}
