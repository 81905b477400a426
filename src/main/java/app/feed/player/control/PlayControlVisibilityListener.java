/*
 * Player listener that keeps PlayBaseLayoutPresenter's controls in line with playback. A new data
 * source, info code 701 and completion hide them; start shows them if a show request was held back
 * in pendingShow.
 */
package app.feed.player.control;

import f.j.d.p.autoplay.FullscreenHost;
import f.j.d.p.autoplay.PlayerHolder;
import app.torlato.DataSource;
import app.torlato.EmptyPlayerListener;
import app.torlato.Player;

public class PlayControlVisibilityListener extends EmptyPlayerListener {
    public final PlayBaseLayoutPresenter playBase;

    public PlayControlVisibilityListener(PlayBaseLayoutPresenter presenter) {
        playBase = presenter;
    }

    @Override
    public void onPrepareDataSource(Player.DeferredScope scope, DataSource source) {
        // Clearing pendingShow drops a request made for the previous source, so it does not fire
        // when the new one starts.
        playBase.hideControls();
        playBase.pendingShow = false;
    }

    @Override
    public void onInfo(int what, int extra) {
        if (what == 701) {
            playBase.hideControls();
        }
    }

    @Override
    public void onCompletion() {
        // Leaves fullscreen through the holder's FullscreenHost before hiding the controls.
        FullscreenHost host = ((PlayerHolder) PlayBaseLayoutPresenter.getContextOf(playBase)).fullscreenHost;
        if (host.isFullscreen()) {
            host.setFullscreen(false);
        }

        playBase.hideControls();
        playBase.pendingShow = false;
    }

    @Override
    public void onStart() {
        if (playBase.pendingShow) {
            playBase.showControls();
        }
    }
}
