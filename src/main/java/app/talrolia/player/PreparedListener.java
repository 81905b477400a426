/*
 * Starts playback when the player finishes preparing, but only if the presenter is not released,
 * playWhenReady is set and the player fragment is shown. Errors go straight to the base class.
 */
package app.talrolia.player;

import app.torlato.EmptyPlayerListener;
import app.torlato.TorlaToPlayer;

public class PreparedListener extends EmptyPlayerListener {
    public final TorlaToPlayer mediaPlayer;
    public final VideoPlayerPresenter presenter;

    public PreparedListener(VideoPlayerPresenter presenter, TorlaToPlayer mediaPlayer) {
        this.presenter = presenter;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (presenter.isReleased()) {
            return;
        }
        // playWhenReady starts as false, so playback waits until setPlaying(true) has been called,
        // for example by a fragment resume.
        if (presenter.playWhenReady
                && presenter.getCallerContext().player.shown) {
            mediaPlayer.start();
        }
    }
}
