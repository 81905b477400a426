/*
 * Updates the pause icon from player events. A new data source calls setPauseIconState(false), a
 * pause calls hidePauseIcon and a start calls setPauseIconState(true), and PausePresenter decides
 * what each call does to the view.
 */
package app.player.texture;

import app.torlato.DataSource;
import app.torlato.EmptyPlayerListener;
import app.torlato.Player;

public class PauseListener extends EmptyPlayerListener {
	public final PausePresenter presenter;

	public PauseListener(PausePresenter presenter) {
		this.presenter = presenter;
	}

	@Override public void onPrepareDataSource(Player.DeferredScope scope, DataSource source) {
		super.onPrepareDataSource(scope, source);
		presenter.setPauseIconState(false);
	}

	@Override public void onPause() {
		super.onPause();
		presenter.hidePauseIcon();
	}

	@Override public void onStart() {
		super.onStart();
		presenter.setPauseIconState(true);
	}
}
