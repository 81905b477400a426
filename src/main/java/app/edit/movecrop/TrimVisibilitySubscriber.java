/*
 * Shows or hides TrimPresenter's trim button on each PeldaLiaProgressEvent by passing the event's
 * progress and true to ViewUtils.setVisibility; TrimPresenter registers it only when the button is
 * in use.
 */
package app.edit.movecrop;

import app.edit.movecrop.event.PeldaLiaProgressEvent;
import app.core.main.event.bus.Subscriber;
import app.util.ViewUtils;

public class TrimVisibilitySubscriber extends Subscriber<PeldaLiaProgressEvent> {

    public final TrimPresenter presenter;

    public TrimVisibilitySubscriber(TrimPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(PeldaLiaProgressEvent event) {
        ViewUtils.setVisibility(presenter.trimView, event.progress, true);
    }
}
