/*
 * Runs on the main looper after the delay. It hands the actual release to the wrapper's shared
 * thread pool as a PlayerReleaseTask, which reads the player kept here.
 */
package app.torlato;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class DelayedReleaseTask implements Runnable {

    public final DelayedPreparedListener outer;
    public final IMediaPlayer player;

    public DelayedReleaseTask(DelayedPreparedListener outer, IMediaPlayer player) {
        this.outer = outer;
        this.player = player;
    }

    // Releases the player off the main thread
    @Override
    public void run() {
        MediaPlayerWrapper.getExecutor().submit(new PlayerReleaseTask(this));
    }
}
