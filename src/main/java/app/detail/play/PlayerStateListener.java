/*
 * Keeps the PlayerDebugPresenter panel tied to the current source: preparing a data source clears
 * the panel, and the prepared callback refreshes it with the new source's info.
 */
package app.detail.play;

import app.torlato.DataSource;
import app.torlato.EmptyPlayerListener;
import app.torlato.Player;

public class PlayerStateListener extends EmptyPlayerListener {

    public final PlayerDebugPresenter presenter;

    public PlayerStateListener(final PlayerDebugPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPrepareDataSource(final Player.DeferredScope deferredScope,
                                    final DataSource dataSource) {
        super.onPrepareDataSource(deferredScope, dataSource);
        presenter.clearDebugInfo();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        presenter.refreshDebugInfo();
    }

}
