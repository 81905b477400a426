/*
 * Applies visibility events from the event bus to the filter controls, such as those posted while
 * the filter sheet or the countdown is shown.
 */
package app.client.core.record.presenter;

import android.view.View;

import app.core.main.event.bus.Subscriber;
import app.core.main.record.presenter.event.VisibilityEvent;
import app.util.ViewUtils;

public class FilterVisibilityHandler extends Subscriber<VisibilityEvent> {
    public final FilterPresenter presenter;

    public FilterVisibilityHandler(FilterPresenter filterPresenter) {
        this.presenter = filterPresenter;
    }

    @Override
    public void onEvent(VisibilityEvent visibilityEvent) {
        // The main filter layout follows every event, whether visible or not.
        ViewUtils.setVisibilityAnimated(this.presenter.filterLayout, visibilityEvent.visibility, true);
        // The animated layout is only hidden here. A visible event leaves it as it was.
        if (visibilityEvent.visibility != View.VISIBLE) {
            ViewUtils.setVisibilityAnimated(this.presenter.animateFilterLayout, visibilityEvent.visibility, true);
        }
    }
}
