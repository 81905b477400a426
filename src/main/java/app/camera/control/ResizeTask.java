/*
 * While the state is active and a session exists, re-applies the controller config's width, height
 * and maximum preview size to that session, then calls resetSize.
 */
package app.camera.control;

import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

public class ResizeTask implements Runnable {
    public final CameraControllerImpl controller;

    public ResizeTask(CameraControllerImpl controller){
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.stateHolder.isActive() && controller.currentSession != null) {
            controller.currentSession.updateResolutionConfig(controller.config.getWidth(), controller.config.getHeight(), controller.config.getMaxPreviewSize());
            // currentSession is read again after updateResolutionConfig, so resetSize runs only if
            // a session is still set at that point.
            if (controller.currentSession != null) {
                controller.resetSize();
            }
        }
    }
}
