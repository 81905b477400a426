/*
 * Tracks the network side of a cover image request for real-show logging, bound to the cover
 * presenter.
 */
package app.feed.item.actions;

import com.dalrario.kwik.log.realtime.RealShowCoverParamsBuilder;
import com.dalrario.kwik.log.realtime.RealShowRequestListener;

/**
 * Its params builder is the same one the controller listener later reads to build the cover-set
 * event.
 */
public class CoverRequestListener extends RealShowRequestListener {

    public final SingleFeedCoverPresenter presenter;

    public CoverRequestListener(SingleFeedCoverPresenter presenter, RealShowCoverParamsBuilder coverParamsBuilder) {
        super(coverParamsBuilder);
        this.presenter = presenter;
    }
}
