/*
 * Applies VisibilityEvents from the event bus to the finish layout, but only once the draft has
 * recorded segments. With no segments, the layout keeps the state set by FinishRecordPanel.onBind
 * or RecordPanelListener.
 */
package app.client.core.record.presenter;

import app.core.main.event.bus.Subscriber;
import app.core.main.record.presenter.event.VisibilityEvent;
import app.util.CollectionUtils;
import app.util.ViewUtils;

/**
 * 订阅某些事件，来进行控制可视
 */
public class RecordStateSubscriber extends Subscriber<VisibilityEvent> {
    public final FinishRecordPanel panel;

    public RecordStateSubscriber(FinishRecordPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onEvent(VisibilityEvent event) {

        if (CollectionUtils.isEmpty(panel.getModel().mVideoProject.getSegments())) {
            return;
        }

        ViewUtils.setVisibility(panel.finishLayout, event.visibility, true);
    }
}
