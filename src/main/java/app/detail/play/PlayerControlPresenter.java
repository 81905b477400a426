/*
 * Points the inherited video texture handling at the page host player taken from the detail page
 * context.
 */
package app.detail.play;

import app.detail.presenter.DetailPageContext;
import app.torlato.Player;
import app.player.texture.VideoTextureHolder;

public class PlayerControlPresenter extends VideoTextureHolder<DetailPageContext> {
    @Override
    public Player getPlayer() {
        return getCallerContext().pageHost;
    }
}
