/*
 * Turns each EmptyRef posted on the bundle's bus, such as the one sent after a range drag seeks
 * the player, into a refresh of the mosaic editor.
 */
package app.mosaic.edit.timeline;

import app.core.main.event.bus.Subscriber;
import f.j.d.k.b.e.a.ref.EmptyRef;

public class MosaicRefreshSubscriber extends Subscriber<EmptyRef> {
    private final MosaicEditPresenter presenter;

    public MosaicRefreshSubscriber(MosaicEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(EmptyRef ref) {
        presenter.notifyDataChanged();
    }
}
