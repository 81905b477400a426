/*
 * MediaPlayerWrapper.release attaches this to a player that is still preparing. When that
 * preparation completes, a release is scheduled 200 ms later on the wrapper's main-looper handler.
 */
package app.torlato;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class DelayedPreparedListener implements IMediaPlayer.OnPreparedListener {

    public final MediaPlayerWrapper player;

    public DelayedPreparedListener(MediaPlayerWrapper player) {
        this.player = player;
    }

    // Releases the player shortly after it finishes preparing
    @Override
    public void onPrepared(IMediaPlayer mp) {
        player.handler.postDelayed(new DelayedReleaseTask(this, mp), 200L);
    }
}
