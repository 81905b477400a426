/*
 * Owns the playback progress bar and keeps it in step with the player through two listeners added
 * while isBound() is false. A PlayerProgressUpdater writes the position, and a ProgressBarUpdater
 * handles visibility and buffering. bindViews must run first so that the bar passed to
 * ProgressBarUpdater is set.
 */
package app.player.texture;

import android.view.View;
import android.widget.ProgressBar;

import app.presenter.BasePresenter;
import app.torlato.Player;
import com.dalrario.kwik.R;

public abstract class ProgressPresenter<MODEL, CONTEXT> extends BasePresenter<MODEL, CONTEXT> {
	public ProgressUpdater progressUpdater;
	public ProgressBar progressBar;

	@Override public void bindViews() {
		super.bindViews();
		progressBar = (ProgressBar) getView().findViewById(R.id.play_progress_view);
	}

	@Override public void bind(MODEL model, CONTEXT context) {
		super.bind(model, context);
		if (!isBound()) {
			progressUpdater = new PlayerProgressUpdater(this);

			getPlayer().addListener(progressUpdater);
			getPlayer().addListener(new ProgressBarUpdater(this, progressBar));
		}
	}

	public void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	public void setProgressPosition(long position) {
		long duration = getPlayer().getDuration();
		if (duration > 0) {
			// Scales the position to the bar's range: position 30000, max 1000 and duration 120000
			// give 30000*1000/120000 = 250. The product is computed in long, and a duration of
			// zero or less is skipped.
			progressBar.setProgress((int) (position * progressBar.getMax() / duration));
		}
	}

	public abstract Player getPlayer();

	public abstract boolean canShowProgress();
}
