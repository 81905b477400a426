// Stand-in for the vendor player's error helper: tells which error codes end playback.
package tv.danmaku.ijk.media.player.kwai_player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class Util {
    private Util() {
    }

    public static boolean isCriticalErrorInMediaPlayer(int what) {
        return what == IMediaPlayer.MEDIA_ERROR_UNKNOWN || what == IMediaPlayer.MEDIA_ERROR_SERVER_DIED;
    }
}
