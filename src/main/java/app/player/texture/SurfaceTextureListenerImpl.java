/*
 * Gives the player a Surface built on the texture view's SurfaceTexture as soon as it becomes
 * available, skipping this when there is no player yet.
 */
package app.player.texture;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import app.torlato.Player;

public class SurfaceTextureListenerImpl implements TextureView.SurfaceTextureListener {
	public final VideoTextureHolder presenter;

	public SurfaceTextureListenerImpl(VideoTextureHolder presenter) {
		this.presenter = presenter;
	}

	@Override public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		Player player = presenter.getPlayer();
		if (player != null) {
			player.setSurface(new Surface(surface));
		}
	}

	@Override public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

	}

	@Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Returning true lets the TextureView release the SurfaceTexture after this call.
		return true;
	}

	@Override public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}
}
