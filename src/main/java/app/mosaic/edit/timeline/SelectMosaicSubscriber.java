/*
 * Passes each selection event from the bus to the mosaic view, including the null source posted
 * when playback starts or a selected row is tapped.
 */
package app.mosaic.edit.timeline;

import app.core.main.event.bus.Subscriber;
import f.j.d.k.b.e.a.ref.SourceRef;

public class SelectMosaicSubscriber extends Subscriber<SourceRef> {
    private final MosaicEditPresenter presenter;

    public SelectMosaicSubscriber(MosaicEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(SourceRef ref) {
        presenter.mosaicView.setSelectMosaic(ref.source);
    }
}
