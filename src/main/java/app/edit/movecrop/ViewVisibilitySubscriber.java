/*
 * Applies each PeldaLiaProgressEvent to DurationPresenter's durationView by passing the event's
 * progress and true to ViewUtils.setVisibility, the same way TrimVisibilitySubscriber drives the
 * trim button.
 */
package app.edit.movecrop;

import app.edit.movecrop.event.PeldaLiaProgressEvent;
import app.core.main.event.bus.Subscriber;
import app.util.ViewUtils;

public class ViewVisibilitySubscriber extends Subscriber<PeldaLiaProgressEvent> {
    public final DurationPresenter presenter;

    public ViewVisibilitySubscriber(DurationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(PeldaLiaProgressEvent event) {
        ViewUtils.setVisibility(presenter.durationView, event.progress, true);
    }
}
