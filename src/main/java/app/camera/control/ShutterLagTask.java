/*
 * When a session exists and the state is active, copies the controller's zero-shutter-lag flag to
 * the session. It then calls notifySameState, which reports the current state again without
 * changing it.
 */
package app.camera.control;

import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

public class ShutterLagTask implements Runnable {
    public final CameraControllerImpl controller;

    public ShutterLagTask(CameraControllerImpl controller){
        this.controller = controller;
    }
    @Override
    public void run() {
        if (controller.currentSession != null && controller.stateHolder.isActive()) {
            controller.currentSession.setZeroShutterLagIfSupportEnabled(controller.zeroShutterLagIfSupportEnabled);
            controller.stateHolder.notifySameState();
        }
    }
}
