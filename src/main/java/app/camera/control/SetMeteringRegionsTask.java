/*
 * Passes metering regions and their weights, the width and height, and the display layout to the
 * active session's focus and exposure controller, then re-notifies the listener. The request is
 * dropped when no session is active.
 */
package app.camera.control;

import android.graphics.Rect;

import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

public class SetMeteringRegionsTask implements Runnable {
    /**
     * The arrays are stored by reference, not copied. Changes the caller makes before the task
     * runs are therefore what the session receives.
     */
    public final Rect[] regions;
    public final int[] weights;
    public final int width;
    public final int height;
    public final DisplayLayout layout;
    public final CameraControllerImpl controller;

    public SetMeteringRegionsTask(CameraControllerImpl controller,
                                  Rect[] regions,
                                  int[] weights,
                                  int width,
                                  int height,
                                  DisplayLayout layout) {
        this.controller = controller;
        this.regions = regions;
        this.weights = weights;
        this.width = width;
        this.height = height;
        this.layout = layout;
    }

    @Override
    public void run() {
        if (controller.currentSession != null && controller.stateHolder.isActive()) {
            controller.currentSession.getAFAEController().setAFAEMeteringRegions(regions, weights, width, height, layout);
            controller.stateHolder.notifySameState();
        }
    }
}
