/*
 * Shows the cover image when a new data source starts preparing and hides it once the player
 * reports info code 3, so the cover fills the gap until the first frame renders.
 */
package app.player.texture;

import app.torlato.DataSource;
import app.torlato.EmptyPlayerListener;
import app.torlato.Player;

public class CoverListener extends EmptyPlayerListener {
	public final CoverPresenter presenter;

	public CoverListener(CoverPresenter presenter) {
		this.presenter = presenter;
	}

	@Override public void onPrepareDataSource(Player.DeferredScope scope, DataSource source) {
		super.onPrepareDataSource(scope, source);
		presenter.showCover();
	}

	@Override
	public void onInfo(int what, int extra) {
		super.onInfo(what, extra);
		switch (what) {
			case 3: // rendering start
				presenter.hideCover();
				break;
			default:
				break;
		}
	}
}
