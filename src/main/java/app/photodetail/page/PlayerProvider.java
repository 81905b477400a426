package app.photodetail.page;

import app.detail.holder.DetailHolder;
import app.torlato.Player;
import app.player.size.VideoSize;
import app.player.texture.VideoTextureHolder;
import app.util.ScreenUtils;

/**
 * Hands the texture holder the player stored in DetailHolder.config.
 */
public class PlayerProvider extends VideoTextureHolder<DetailHolder> {
    @Override
    public Player getPlayer() {
        return getCallerContext().config;
    }

    /**
     * VideoSizeInfo reports width and height swapped, so the height is sized from getWidth() over
     * getHeight() here: a 720x1280 file on a 1080 px wide screen gives 1080 * 1280 / 720 = 1920 px.
     */
    @Override
    public void bind(VideoSize data, DetailHolder context) {
        super.bind(data, context);
        if (data.getWidth() > 0 && data.getHeight() > 0) {
            playerView.getLayoutParams().height = ScreenUtils.getRealScreenWidth() * data.getWidth() / data.getHeight();
        }
    }
}
