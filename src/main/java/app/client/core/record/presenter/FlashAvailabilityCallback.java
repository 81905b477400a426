/*
 * When the record delegate reports completion, enables the flash button only if the device
 * supports flash, and resets the button to unselected.
 */
package app.client.core.record.presenter;

import f.j.d.da.c.GuardedCallbackAdapter;

public class FlashAvailabilityCallback extends GuardedCallbackAdapter {
    public final FlashToggleController flashToggleController;

    public FlashAvailabilityCallback(FlashToggleController flashToggleController, RecordPanelBase recordPanelBase) {
        super(recordPanelBase);
        this.flashToggleController = flashToggleController;
    }

    @Override
    public void handleComplete() {
        this.flashToggleController.flashView.setEnabled(this.flashToggleController.recordDelegate.isFlashSupported(this.flashToggleController.activity));
        // The button is cleared regardless of the current flash mode.
        this.flashToggleController.flashView.setSelected(false);
    }
}
