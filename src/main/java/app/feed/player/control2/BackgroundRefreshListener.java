/*
 * Relays every fullscreen-host change to PlayerBackgroundPresenter.updateBackground and ignores
 * the passed flag, since updateBackground reads the current fullscreen and pinned state itself.
 */
package app.feed.player.control2;

import app.player.view.PlaybackStateListener;

public class BackgroundRefreshListener implements PlaybackStateListener {
    public final PlayerBackgroundPresenter presenter;

    public BackgroundRefreshListener(PlayerBackgroundPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPlayingChanged(boolean fullscreen) {
        PlayerBackgroundPresenter.accessUpdateBackground(this.presenter);
    }
}
