/*
 * On bind, sets a touch listener on its view that reports each event as handled, so the view's own
 * touch handling never runs.
 */
package app.mosaic.edit.timeline;

import f.j.d.k.b.e.a.bundle.MosaicBundle;
import f.j.d.k.b.e.a.state.MosaicState;

public final class TimelineTouchBlocker extends TimelinePresenter {
    @Override
    public void onBind(MosaicState state, MosaicBundle bundle) {
        super.onBind(state, bundle);
        // consumes every touch on the target view
        getView().setOnTouchListener((v, event) -> true);
    }
}
