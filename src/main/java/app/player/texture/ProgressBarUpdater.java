/*
 * Ties the presenter's progress bar to player events through ProgressHolder. It hides the bar on
 * prepare and completion and shows it on restart and on info code 3. Its player lookup returns
 * null after detach, and buffering updates reach ProgressHolder only while canShowProgress() is
 * true.
 */
package app.player.texture;

import android.widget.ProgressBar;

import app.torlato.DataSource;
import app.torlato.Player;
import app.player.progress.ProgressHolder;

public class ProgressBarUpdater extends ProgressHolder {
	public final ProgressPresenter presenter;

	public ProgressBarUpdater(ProgressPresenter presenter, ProgressBar progressBar) {
		super(progressBar);
		this.presenter = presenter;
	}

	@Override public Player getPlayer() {
		return presenter.isDetached() ? null : presenter.getPlayer();
	}

	@Override public void onRestarting() {
		super.onRestarting();
		presenter.showProgress();
	}

	@Override public void onPrepareDataSource(Player.DeferredScope scope, DataSource source) {
		presenter.hideProgress();
	}

	@Override public void onInfo(int what, int extra) {
		super.onInfo(what, extra);
		switch (what) {
			case 3: // rendering start
				presenter.showProgress();
				break;
		}
	}

	@Override public void onCompletion() {
		presenter.hideProgress();
	}

	@Override public void onBufferingUpdate(int percent) {
		if (presenter.canShowProgress()) {
			super.onBufferingUpdate(percent);
		}
	}
}
