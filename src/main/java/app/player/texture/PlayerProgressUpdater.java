/*
 * Feeds ProgressUpdater's ticks into ProgressPresenter.setProgressPosition and supplies the
 * player, returning null once the presenter is detached so that ticking and reporting stop.
 */
package app.player.texture;

import app.torlato.Player;

public class PlayerProgressUpdater extends ProgressUpdater {
	public final ProgressPresenter presenter;

	public PlayerProgressUpdater(ProgressPresenter presenter) {
		this.presenter = presenter;
	}

	@Override public void applyProgress(long currentPosition) {
		presenter.setProgressPosition(currentPosition);
	}

	@Override public Player getPlayer2() {
		return presenter.isDetached() ? null : presenter.getPlayer();
	}
}
