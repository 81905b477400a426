/*
 * Marks the wrapper prepared and no longer preparing. It then forwards the event to whichever
 * prepared listener the wrapper holds when the callback fires.
 */
package app.torlato;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerPreparedListener implements IMediaPlayer.OnPreparedListener {

    public final MediaPlayerWrapper player;

    public PlayerPreparedListener(MediaPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        player.preparing = false;
        player.prepared = true;

        if (player.preparedListener != null) {
            player.preparedListener.onPrepared(mp);
        }
    }
}
