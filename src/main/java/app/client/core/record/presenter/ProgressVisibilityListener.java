/*
 * Applies each VisibilityEvent to the MusicPanel's cover view, using alpha 1 when the cover is
 * enabled and 0.4 when it is disabled, as it is while ProgressRecordListener handles a recording
 * step.
 */
package app.client.core.record.presenter;

import app.core.main.event.bus.Subscriber;
import app.core.main.record.presenter.event.VisibilityEvent;
import app.util.ViewUtils;

public class ProgressVisibilityListener extends Subscriber<VisibilityEvent> {
    public final MusicPanel progressHost;

    public ProgressVisibilityListener(MusicPanel progressHost) {
        this.progressHost = progressHost;
    }

    @Override
    public void onEvent(VisibilityEvent event) {
        ViewUtils.setVisibility(progressHost.coverView, event.visibility,
                progressHost.coverView.isEnabled() ? 1f : 0.4f, true);
    }
}
