/*
 * Surface texture listener that gives the player a Surface for the first texture the view
 * produces. It stores that texture in TextureViewPresenter so it can be put back on the view
 * later.
 */
package app.feed.player.control;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import app.torlato.Player;

public class PlayerSurfaceListener implements TextureView.SurfaceTextureListener {
    public final TextureViewPresenter texturePresenter;
    public final Player player;

    public PlayerSurfaceListener(TextureViewPresenter presenter, Player player) {
        texturePresenter = presenter;
        this.player = player;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Only the first texture is kept. Later textures are ignored while one is stored, so the
        // player is not handed a second Surface.
        if (TextureViewPresenter.getSurfaceTextureOf(texturePresenter) == null) {
            TextureViewPresenter.setSurfaceTextureOf(texturePresenter, surface);
            player.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the texture when the view drops it.
        // TextureViewPresenter can then put it back and release it itself in unbind.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
