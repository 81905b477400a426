/*
 * After a camera switch completes, stores which camera is active and syncs the switch button's
 * selected state. SwitchCameraController registers it on the record delegate.
 */
package app.client.core.record.presenter;

import app.bridge.RecordPrefs;
import f.j.d.da.c.GuardedCallbackAdapter;

public class CameraSwitchCallback extends GuardedCallbackAdapter {
    public final SwitchCameraController switchCameraController;

    public CameraSwitchCallback(SwitchCameraController switchCameraController, RecordPanelBase recordPanelBase) {
        super(recordPanelBase);
        this.switchCameraController = switchCameraController;
    }

    @Override
    public void handleComplete() {
        // Stored as 1 for the front camera and 0 for the rear.
        RecordPrefs.setLastCameraId(this.switchCameraController.recordDelegate.isFrontCamera() ? 1 : 0);
        this.switchCameraController.switchCameraView.setSelected(this.switchCameraController.recordDelegate.isFrontCamera());
    }
}
