/*
 * On any player error, clears the wrapper's preparing and prepared flags, then forwards the error
 * to the error listener stored in the wrapper. Returning true marks the error as handled.
 */
package app.torlato;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerErrorListener implements IMediaPlayer.OnErrorListener {

    public final MediaPlayerWrapper player;

    public PlayerErrorListener(MediaPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        player.preparing = false;
        player.prepared = false;
        if (player.errorListener != null) {
            player.errorListener.onError(mp, what, extra);
        }

        return true;
    }
}
