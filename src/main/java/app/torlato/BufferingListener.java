/*
 * Keeps the MediaPlayerWrapper buffering flag in step with player info events. It then forwards
 * every event, whatever its code, to the wrapper's own info listener when one is set. Other codes
 * leave the flag unchanged, and the method always returns false.
 */
package app.torlato;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class BufferingListener implements IMediaPlayer.OnInfoListener {

    public final MediaPlayerWrapper player;

    public BufferingListener(MediaPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // 701 and 702 mark the start and the end of buffering
        switch (what) {
            case 701:
                MediaPlayerWrapper.setBuffering(player, true);
                break;
            case 702:
                MediaPlayerWrapper.setBuffering(player, false);
                break;
        }

        if (MediaPlayerWrapper.getInfoListener(player) != null) {
            MediaPlayerWrapper.getInfoListener(player).onInfo(mp, what, extra);
        }

        return false;
    }
}
