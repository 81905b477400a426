package app.photodetail.page;

import app.detail.holder.DetailHolder;
import app.torlato.Player;
import app.player.texture.VideoTextureHolder;

/**
 * Hands the texture holder the player stored in DetailHolder.config.
 */
public class PlayerProvider extends VideoTextureHolder<DetailHolder> {
    @Override
    public Player getPlayer() {
        return getCallerContext().config;
    }
}
