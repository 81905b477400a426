/*
 * Applies a capture configuration only while the controller's state is idle. In any other state it
 * logs an error and returns, so the config is discarded rather than applied later.
 */
package app.camera.control;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

import camera.proto.CameraOptions;

public class InitConfigTask implements Runnable {
    public final CameraControllerImpl controller;
    public final CameraOptions config;
    public InitConfigTask(CameraControllerImpl controller, CameraOptions config){
        this.controller = controller;
        this.config = config;
    }
    @Override
    public void run() {
        if (!controller.stateHolder.isIdle()) {
            Log.e("CameraControllerImpl", "updateDaenerysCaptureConfig stateHolder is not Idle");
            return;
        }
        controller.initWithDaenerysCaptureConfig(config);
    }
}
