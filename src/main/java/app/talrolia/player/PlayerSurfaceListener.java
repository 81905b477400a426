/*
 * Connects the TextureView's surface lifecycle to the media player. When a surface texture becomes
 * available, it is wrapped in a Surface and handed to the player, and when it is destroyed the
 * player's surface is cleared. Size changes and frame updates are ignored.
 */
package app.talrolia.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

public class PlayerSurfaceListener implements TextureView.SurfaceTextureListener {
    public final TexturePresenter presenter;
    public final PlayerContext context;

    public PlayerSurfaceListener(TexturePresenter presenter, PlayerContext context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A presenter released before the texture becomes available attaches nothing.
        if (presenter.isReleased()) {
            return;
        }
        context.mediaPlayer.setSurface(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The player's surface is cleared before the texture goes away. Returning true means the
        // SurfaceTexture is released once this call returns.
        context.mediaPlayer.setSurface(null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
