/*
 * Attaches the player to the texture view's surface when a data source is set, for the case where
 * the SurfaceTexture already exists. If it doesn't exist yet, SurfaceTextureListenerImpl attaches
 * the player once it is available.
 */
package app.player.texture;

import android.view.Surface;

import app.torlato.DataSource;
import app.torlato.EmptyPlayerListener;

public class SurfaceListener extends EmptyPlayerListener {
	public final VideoTextureHolder presenter;

	public SurfaceListener(VideoTextureHolder presenter) {
		this.presenter = presenter;
	}

	@Override public void onDataSourceSet(DataSource dataSource) {
		super.onDataSourceSet(dataSource);
		if (presenter.playerView.getSurfaceTexture() != null && presenter.getPlayer() != null) {
			presenter.getPlayer().setSurface(new Surface(presenter.playerView.getSurfaceTexture()));
		}
	}
}
