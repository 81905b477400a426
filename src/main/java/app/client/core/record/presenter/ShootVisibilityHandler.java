/*
 * Applies each visibility event from the event bus to the shoot button with animation. For
 * example, it hides the button while the countdown plays and brings it back if the countdown is
 * cancelled.
 */
package app.client.core.record.presenter;

import app.core.main.event.bus.Subscriber;
import app.core.main.record.presenter.event.VisibilityEvent;
import app.util.ViewUtils;

public class ShootVisibilityHandler extends Subscriber<VisibilityEvent> {
    public final ShootController shootController;

    public ShootVisibilityHandler(ShootController shootController) {
        this.shootController = shootController;
    }

    @Override
    public void onEvent(VisibilityEvent visibilityEvent) {
        ViewUtils.setVisibilityAnimated(this.shootController.shootView, visibilityEvent.visibility, true);
    }
}
