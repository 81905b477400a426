/*
 * Runnable that passes a preview size to the controller's current session, but only while the
 * state holder reports active. In any other state the run does nothing and the size is not kept.
 */
package app.camera.control;

import app.pool.Size2;

import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

public class ApplySizeTask implements Runnable {
    public final CameraControllerImpl controller;

    public final Size2 size ;

    public ApplySizeTask(CameraControllerImpl controller, Size2 size){
        this.controller = controller;
        this.size = size;
    }

    @Override
    public void run() {
        if (controller.stateHolder.isActive()) {
            controller.currentSession.setPreviewSize(size);
        }
    }
}
