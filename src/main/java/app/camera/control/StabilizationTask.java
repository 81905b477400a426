/*
 * When a session exists and the state is active, applies a stabilization setting to the session.
 * It logs the stabilization type the session then reports and copies that type into the stats
 * holder, if one is attached. Finally it calls notifySameState.
 */
package app.camera.control;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.stats.StatsHolder;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

public class StabilizationTask implements Runnable {
    public final CameraControllerImpl controller;
    public final boolean enabled;

    public StabilizationTask(CameraControllerImpl controller, boolean enabled){
        this.controller = controller;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (controller.currentSession != null && controller.stateHolder.isActive()) {
            controller.currentSession.setStabilizationEnabled(!enabled);
            Log.i("CameraControllerImpl", "setCaptureStabilizationMode getVideoStabilizationType = "
                    + controller.currentSession.getStabilizationType());
            // The type is read back from the session after the set call, so stats record what the
            // session reports and not the flag passed in.
            StatsHolder stats = controller.stats.get();
            if (stats != null) {
                stats.setVideoStabilizationType(controller.currentSession.getStabilizationType());
            }
            controller.stateHolder.notifySameState();
        }
    }
}
