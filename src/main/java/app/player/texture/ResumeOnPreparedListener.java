/*
 * Decides on prepare whether playback starts. If the owner fragment is paused or the presenter is
 * not resumable, it pauses and sets pausedByFocus so that a later focus gain starts the player.
 * Otherwise it starts the player and calls onPlayStarted.
 */
package app.player.texture;

import app.torlato.EmptyPlayerListener;
import app.torlato.Player;

public class ResumeOnPreparedListener extends EmptyPlayerListener {
	public final FocusPlayPresenter presenter;

	public ResumeOnPreparedListener(FocusPlayPresenter presenter) {
		this.presenter = presenter;
	}

	@Override public void onPrepared() {
		Player player = presenter.getPlayer();
		if (player == null) return;

		if (FocusPlayPresenter.isPreparePaused(presenter) || !presenter.isResumable()) {
			player.pause();
			FocusPlayPresenter.setPausedByFocus(presenter, true);
		} else {
			player.start();
			presenter.onPlayStarted();
		}
	}
}
