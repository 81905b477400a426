/*
 * Maps player callbacks to a playing flag on PlayerStatePresenter. Preparing a data source and
 * pausing report false; setting a data source and starting report true.
 */
package app.detail.presenter;

import app.torlato.DataSource;
import app.torlato.EmptyPlayerListener;
import app.torlato.Player;

public class PlayerStateListener extends EmptyPlayerListener {
    public final PlayerStatePresenter presenter;

    public PlayerStateListener(PlayerStatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPrepareDataSource(Player.DeferredScope scope, DataSource source) {
        super.onPrepareDataSource(scope, source);
        presenter.setPlaying(false);
    }

    @Override
    public void onDataSourceSet(DataSource source) {
        super.onDataSourceSet(source);
        presenter.setPlaying(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.setPlaying(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.setPlaying(true);
    }
}
