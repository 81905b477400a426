/*
 * Highlights the range row whose tag is the selected mosaic and unselects the rest; a null source
 * unselects every row.
 */
package app.mosaic.edit.timeline;

import app.core.main.event.bus.Subscriber;
import f.j.d.k.b.e.a.ref.SourceRef;

public class TimelineSelectSubscriber extends Subscriber<SourceRef> {
    private final RangeTimelinePresenter presenter;

    public TimelineSelectSubscriber(RangeTimelinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(SourceRef ref) {
        presenter.updateSelection(ref.source);
    }
}
