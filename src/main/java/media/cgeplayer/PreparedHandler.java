/*
 * Marks the owner prepared when MediaPlayer finishes preparing, calls the prepared callback, then
 * runs every queued task. All of it runs under frameLock, so play and seekTo can't enqueue between
 * the flag change and the drain.
 */
package media.cgeplayer;

import android.media.MediaPlayer;

public class PreparedHandler implements MediaPlayer.OnPreparedListener {
    public final CGEMediaPlayer owner;

    public PreparedHandler(CGEMediaPlayer cGEMediaPlayer) {
        this.owner = cGEMediaPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        synchronized (CGEMediaPlayer.getFrameLock(this.owner)) {
            CGEMediaPlayer.setPrepared(this.owner, true);
            if (CGEMediaPlayer.getPreparedCallback(this.owner) != null) {
                CGEMediaPlayer.getPreparedCallback(this.owner).onPrepared();
            }
            CGEMediaPlayer.getRenderQueue(this.owner).drain();
        }
    }
}
