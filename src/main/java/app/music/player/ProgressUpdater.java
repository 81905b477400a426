/*
 * Progress loop posted on MusicPlayer's handler. While playing, it updates progress, reposts
 * itself, and keeps playback inside the progress range by seeking back to its start.
 */
package app.music.player;

public class ProgressUpdater implements Runnable {
    public final MusicPlayer player;

    public ProgressUpdater(MusicPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Once playback stops, the task is not rescheduled; MusicPlayerListener.onPrepared posts
        // it again.
        if (!player.isPlaying()) {
            return;
        }

        MusicPlayer.updateProgressFor(player);
        // 1000 / 60 is integer division, so the next run comes about 16 ms later.
        MusicPlayer.handlerOf(player).postDelayed(this, 1000 / 60);
        // 控制播放进度在指定时间区间
        if (MusicPlayer.progressOf(player) != null) {
            long pos = player.getPosition();
            // A position outside [startMs, endMs] seeks back to startMs, looping the clip, e.g.
            // with range 5000 to 20000, position 20016 jumps to 5000.
            if (pos < MusicPlayer.progressOf(player).startMs || pos > MusicPlayer.progressOf(player).endMs) {
                player.seekTo(MusicPlayer.progressOf(player).startMs);
            }
        }
    }
}
