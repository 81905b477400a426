/*
 * Mirrors each VisibilityEvent from the event bus onto the ExitPresenter's close button, passing
 * the event's visibility through unchanged.
 */
package app.client.core.record.presenter;

import app.core.main.event.bus.Subscriber;
import app.core.main.record.presenter.event.VisibilityEvent;
import app.util.ViewUtils;

public class PreviewEventSubscriber extends Subscriber<VisibilityEvent> {
    public final ExitPresenter presenter;

    public PreviewEventSubscriber(ExitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(VisibilityEvent event) {
        ViewUtils.setVisibility(presenter.closeView, event.visibility, true);
    }
}
