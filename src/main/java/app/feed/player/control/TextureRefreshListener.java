/*
 * Player listener that runs whenever a data source is set. It asks TextureViewPresenter to give
 * the player a Surface from the view's current texture if the player has none.
 */
package app.feed.player.control;

import app.torlato.DataSource;
import app.torlato.EmptyPlayerListener;

public class TextureRefreshListener extends EmptyPlayerListener {
    public final TextureViewPresenter texturePresenter;

    public TextureRefreshListener(TextureViewPresenter presenter) {
        texturePresenter = presenter;
    }

    @Override
    public void onDataSourceSet(DataSource source) {
        super.onDataSourceSet(source);
        TextureViewPresenter.attachPlayerSurfaceOf(texturePresenter);
    }
}
