/*
 * Hides the flash button with animation when a step callback arrives and shows it again on a frame
 * callback, the same way SwitchViewCallback treats the switch camera button.
 */
package app.client.core.record.presenter;

import android.view.View;
import camera.proto.MediaFileInfo;
import f.j.d.da.c.GuardedProgressAdapter;
import app.util.ViewUtils;

public class ViewVisibilityCallback extends GuardedProgressAdapter {
    public final FlashToggleController flashToggleController;

    public ViewVisibilityCallback(FlashToggleController flashToggleController, RecordPanelBase recordPanelBase) {
        super(recordPanelBase);
        this.flashToggleController = flashToggleController;
    }

    @Override
    public void handleFrame(int frameCount, MediaFileInfo lastInfo, boolean isFinished) {
        super.handleFrame(frameCount, lastInfo, isFinished);
        ViewUtils.setVisibilityAnimated(this.flashToggleController.flashView, View.VISIBLE, true);
    }

    @Override
    public void handleStep(int step) {
        super.handleStep(step);
        // Hidden on each step regardless of whether flash is supported or the torch is on.
        ViewUtils.setVisibilityAnimated(this.flashToggleController.flashView, View.INVISIBLE, true);
    }
}
