/*
 * Adds the player screen's four presenters when the group is constructed, each at index 0.
 */
package app.talrolia.player;

import app.presenter.BasePresenter;

public class PlayerPresenterGroup extends BasePresenter {
    {
        add(0, new VideoPlayerPresenter());
        add(0, new CloseButtonPresenter());
        add(0, new BufferPresenter());
        add(0, new TexturePresenter());
    }
}
