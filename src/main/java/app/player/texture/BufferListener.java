/*
 * Drives the buffering indicator of a BufferViewPresenter from player callbacks. It hides the
 * indicator on prepare and completion, and shows it once a data source is set, on error and on
 * buffering start (701). It hides it again on info codes 3, 702 and 10003. The presenter's
 * buffering flag is set by 701 and cleared by those codes, so onStart can show the indicator again
 * if playback restarts in the middle of buffering.
 */
package app.player.texture;

import app.torlato.DataSource;
import app.torlato.EmptyPlayerListener;
import app.torlato.Player;
import app.util.HandlerUtils;

public class BufferListener extends EmptyPlayerListener {
	public final BufferViewPresenter presenter;

	public BufferListener(BufferViewPresenter presenter) {
		this.presenter = presenter;
	}

	@Override public void onPrepareDataSource(Player.DeferredScope scope, DataSource source) {
		presenter.hideBuffer();
	}

	@Override public void onDataSourceSet(DataSource dataSource) {
		presenter.showBuffer();
	}

	@Override public void onCompletion() {
		super.onCompletion();
		presenter.hideBuffer();
	}

	@Override public void onSeekStart() {
		super.onSeekStart();
		// Shows the indicator 100 ms after a seek starts, unless hideBuffer or info 10003 removes
		// the posted runnable first, so short seeks don't flash it.
		HandlerUtils.postDelayed(BufferViewPresenter.getHideRunnable(presenter), 100L);
	}

	@Override public void onStart() {
		super.onStart();
		if (BufferViewPresenter.isBuffering(presenter)) {
			presenter.showBuffer();
		}
	}

	@Override public void onError(int what, int extra) {
		presenter.showBuffer();
	}

	@Override public void onInfo(int what, int extra) {
		switch (what) {
			case 701: // buffering start
				BufferViewPresenter.setBuffering(presenter, true);
				presenter.showBuffer();
				break;
			case 3:
			case 702:
			case 10003:
				if (what == 10003) {
					HandlerUtils.removeCallbacks(BufferViewPresenter.getHideRunnable(presenter));
				}
				BufferViewPresenter.setBuffering(presenter, false);
				presenter.hideBuffer();
				break;
			default:
				break;
		}
	}

}
