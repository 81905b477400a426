/*
 * Applies each visibility event from the event bus to the switch camera button with animation, so
 * it hides and returns with the filter, flash and shoot controls.
 */
package app.client.core.record.presenter;

import app.core.main.event.bus.Subscriber;
import app.core.main.record.presenter.event.VisibilityEvent;
import app.util.ViewUtils;

public class SwitchVisibilityHandler extends Subscriber<VisibilityEvent> {
    public final SwitchCameraController switchCameraController;

    public SwitchVisibilityHandler(SwitchCameraController switchCameraController) {
        this.switchCameraController = switchCameraController;
    }

    @Override
    public void onEvent(VisibilityEvent visibilityEvent) {
        ViewUtils.setVisibilityAnimated(this.switchCameraController.switchCameraView, visibilityEvent.visibility, true);
    }
}
