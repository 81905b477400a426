/*
 * Applies each visibility event from the event bus to the flash button with animation, so it hides
 * and returns together with the other record controls.
 */
package app.client.core.record.presenter;

import app.core.main.event.bus.Subscriber;
import app.core.main.record.presenter.event.VisibilityEvent;
import app.util.ViewUtils;

public class FlashVisibilityHandler extends Subscriber<VisibilityEvent> {
    public final FlashToggleController flashToggleController;

    public FlashVisibilityHandler(FlashToggleController flashToggleController) {
        this.flashToggleController = flashToggleController;
    }

    @Override
    public void onEvent(VisibilityEvent visibilityEvent) {
        ViewUtils.setVisibilityAnimated(this.flashToggleController.flashView, visibilityEvent.visibility, true);
    }
}
