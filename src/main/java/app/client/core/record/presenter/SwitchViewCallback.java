/*
 * Hides the switch camera button when a step callback arrives and shows it again on a frame
 * callback, both animated, so the button tracks the recording state reported by the record
 * delegate.
 */
package app.client.core.record.presenter;

import android.view.View;
import camera.proto.MediaFileInfo;
import f.j.d.da.c.GuardedProgressAdapter;
import app.util.ViewUtils;

public class SwitchViewCallback extends GuardedProgressAdapter {
    public final SwitchCameraController switchCameraController;

    public SwitchViewCallback(SwitchCameraController switchCameraController, RecordPanelBase recordPanelBase) {
        super(recordPanelBase);
        this.switchCameraController = switchCameraController;
    }

    @Override
    public void handleFrame(int frameCount, MediaFileInfo lastInfo, boolean isFinished) {
        super.handleFrame(frameCount, lastInfo, isFinished);
        ViewUtils.setVisibilityAnimated(this.switchCameraController.switchCameraView, View.VISIBLE, true);
    }

    @Override
    public void handleStep(int step) {
        super.handleStep(step);
        ViewUtils.setVisibilityAnimated(this.switchCameraController.switchCameraView, View.INVISIBLE, true);
    }
}
