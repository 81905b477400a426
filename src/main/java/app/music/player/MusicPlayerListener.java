/*
 * Turns events from the underlying player into MusicPlayer behaviour and listener calls. It reads
 * and drives MusicPlayer's state through MusicPlayer's static accessors: media player, progress
 * range, listeners, current music, handler and progress task. Each listener is notified only when
 * its music is the same object as the current music.
 */
package app.music.player;

import android.util.Log;

import app.torlato.EmptyPlayerListener;

public class MusicPlayerListener extends EmptyPlayerListener {
    public final MusicPlayer player;

    public MusicPlayerListener(MusicPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared() {
        // Playback starts as soon as the player is prepared. When a progress range exists,
        // playback then jumps to its startMs so a clip plays from its chosen start.
        MusicPlayer.mediaPlayerOf(player).start();
        if (MusicPlayer.progressOf(player) != null) {
            MusicPlayer.mediaPlayerOf(player).seekTo(MusicPlayer.progressOf(player).startMs);
        }
        // 发送播放准备完毕状态变化消息
        for (MusicPlayer.PlayerListener listener : MusicPlayer.listenersOf(player)) {
            // This is an identity comparison, so a listener holding an equal but separate Music
            // instance is skipped.
            if (listener.getMusic() == MusicPlayer.currentMusicOf(player)) {
                listener.onPrepared();
            }
        }

        MusicPlayer.updateProgressFor(player);
        // Posting the progress task starts the ProgressUpdater loop, which keeps rescheduling
        // itself only while playing.
        MusicPlayer.handlerOf(player).post(MusicPlayer.progressTaskOf(player));
        // When pendingPlayOf is true, playback is paused right after starting, which leaves the
        // item prepared but not playing.
        if (MusicPlayer.pendingPlayOf(player)) {
            player.pause();
        }
    }

    @Override
    public void onError(int what, int extra) {
        Log.i("MusicPlayer", "player event error: what = " + what + " & extra = " + extra);
        for (MusicPlayer.PlayerListener listener : MusicPlayer.listenersOf(player)) {
            if (listener.getMusic() == MusicPlayer.currentMusicOf(player)) {
                listener.onError();
            }
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        // Only info code 10101 is acted on and relayed as onComplete; every other code is ignored.
        if (what == 10101) {
            // 发送播放完毕状态变化消息
            for (MusicPlayer.PlayerListener listener : MusicPlayer.listenersOf(player)) {
                if (listener.getMusic() == MusicPlayer.currentMusicOf(player)) {
                    listener.onComplete();
                }
            }
        }
    }
}
