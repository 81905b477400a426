/*
 * Renders video into a TextureView. The surface reaches the player in two ways:
 * PlayerSurfaceListener attaches it when the texture becomes available, and updateSurface, called
 * when a data source is set, covers a texture that was already available.
 */
package app.talrolia.player;

import android.view.Surface;
import android.view.TextureView;

import com.dalrario.kwik.talrolia.R;

import app.torlato.Player;

public final class TexturePresenter extends BasePlayerPresenter {
    public TextureView textureView;

    @Override
    public void onCreate() {
        super.onCreate();
        textureView = (TextureView) findView(R.id.texture_view);
    }

    public void updateSurface() {
        if (isReleased()) {
            return;
        }

        Player player = getCallerContext().mediaPlayer;

        // Attaches a surface only when the texture exists and the player has none, so an existing
        // player surface is never replaced here.
        if (textureView.getSurfaceTexture() != null && player.getSurface() == null) {
            player.setSurface(new Surface(textureView.getSurfaceTexture()));
        }
    }

    @Override
    public void onBind(PlayerModel data, PlayerContext caller) {
        super.onBind(data, caller);

        textureView.setSurfaceTextureListener(new PlayerSurfaceListener(this, caller));
        caller.mediaPlayer.addListener(new PlayerStateListener(this));
    }
}
