/*
 * Mirrors mosaic add and remove events from the bundle's bus onto the range timeline, one row per
 * event; any other index is ignored.
 */
package app.mosaic.edit.timeline;

import app.core.main.event.bus.Subscriber;
import f.j.d.k.b.e.a.ref.IndexedSourceRef;

public class MosaicActionSubscriber extends Subscriber<IndexedSourceRef> {
    private final RangeTimelinePresenter presenter;

    public MosaicActionSubscriber(RangeTimelinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(IndexedSourceRef ref) {
        // index 2 marks a removed mosaic, 0 an added one
        if (ref.index == 2) {
            presenter.removeRange(ref.source);
        } else if (ref.index == 0) {
            presenter.addRange(ref.source);
        }
    }
}
