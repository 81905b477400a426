/*
 * When the player gets a new data source, asks TexturePresenter to attach the texture's surface if
 * a texture exists and the player has no surface yet.
 */
package app.talrolia.player;

import app.torlato.DataSource;
import app.torlato.EmptyPlayerListener;

public class PlayerStateListener extends EmptyPlayerListener {
    public final TexturePresenter presenter;

    public PlayerStateListener(TexturePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDataSourceSet(DataSource dataSource) {
        super.onDataSourceSet(dataSource);
        presenter.updateSurface();
    }
}
