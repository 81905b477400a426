/*
 * Listens to the countdown animation started for a tap recording. Its start hides the other record
 * controls and its natural end starts recording in the stored mode. A cancel brings the controls
 * back and blocks that start.
 */
package app.client.core.record.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.core.main.record.presenter.event.VisibilityEvent;

public class ShootAnimationListener extends AnimatorListenerAdapter {
    public final int mode;
    /**
     * Set on cancel. Android calls onAnimationEnd after onAnimationCancel, so this flag is what
     * keeps a cancelled countdown from starting a recording.
     */
    public boolean cancelled;
    public final ShootController shootController;

    public ShootAnimationListener(ShootController shootController, int mode) {
        this.shootController = shootController;
        this.mode = mode;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        this.cancelled = true;
        // Brings back the controls that onAnimationStart hid.
        this.shootController.eventBus.post(new VisibilityEvent(View.VISIBLE));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (!this.shootController.isDestroyed() && !this.cancelled) {
            this.shootController.startRecording(this.mode);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        // A stop requested before the countdown starts leaves the controls visible and the cancel
        // flag as it was.
        if (!this.shootController.isDestroyed() && !this.shootController.stopRequested) {
            this.cancelled = false;
            this.shootController.eventBus.post(new VisibilityEvent(View.INVISIBLE));
        }
    }
}
