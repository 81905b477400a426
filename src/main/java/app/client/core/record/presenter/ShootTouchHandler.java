/*
 * Maps shoot button gestures to ShootController calls. A tap toggles recording in mode 1, a long
 * press starts mode 4 only from idle, and releasing it stops mode 4 if recording. Taps and press
 * starts are ignored while the delegate reports busy.
 */
package app.client.core.record.presenter;

import com.dalrario.kwik.record.widget.RecordShootView;

public class ShootTouchHandler implements RecordShootView.ShootTouchListener {
    public final ShootController shootController;

    public ShootTouchHandler(ShootController shootController) {
        this.shootController = shootController;
    }

    @Override
    public void onShootClick() {
        if (!this.shootController.recordDelegate.isBusy()) {
            if (this.shootController.recordDelegate.isRecording()) {
                this.shootController.stopRecordingWithMode(1);
            } else {
                this.shootController.startCountdownOrRecord(1);
            }
        }
    }

    @Override
    public void onLongPressStart() {
        if (!this.shootController.recordDelegate.isBusy() && !this.shootController.recordDelegate.isRecording()) {
            this.shootController.startCountdownOrRecord(4);
        }
    }

    @Override
    public void onLongPressEnd() {
        // The release checks only isRecording and not busy, so it still stops while the delegate
        // is busy.
        if (this.shootController.recordDelegate.isRecording()) {
            this.shootController.stopRecordingWithMode(4);
        }
    }
}
