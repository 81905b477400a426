/*
 * Writes every native player log message to the Android log at error level under the tag ksylog,
 * whatever its severity.
 */
package app.torlato;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class LogEventForwarder implements IMediaPlayer.OnLogEventListener {

    public final MediaPlayerWrapper player;

    public LogEventForwarder(MediaPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public void onLogEvent(IMediaPlayer mp, String msg) {
        Log.e("ksylog", msg);
    }
}
