package app.client.core.record.presenter;

import camera.proto.MediaFileInfo;
import f.j.d.da.c.GuardedProgressAdapter;
import app.util.ViewUtils;

/**
 * Hides the switch-camera button while a segment records and shows it again on frame results.
 */
public class SwitchViewCallback extends GuardedProgressAdapter {
    public final SwitchCameraController switchCameraController;

    public SwitchViewCallback(SwitchCameraController switchCameraController, RecordPanelBase recordPanelBase) {
        super(recordPanelBase);
        this.switchCameraController = switchCameraController;
    }

    @Override
    public void handleFrame(int frameCount, MediaFileInfo lastInfo, boolean isFinished) {
        super.handleFrame(frameCount, lastInfo, isFinished);
        // Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE.
        ViewUtils.setVisibilityAnimated(this.switchCameraController.switchCameraView, 0, true);
    }

    @Override
    public void handleStep(int step) {
        super.handleStep(step);
        ViewUtils.setVisibilityAnimated(this.switchCameraController.switchCameraView, 4, true);
    }
}
