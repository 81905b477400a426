/*
 * On seek completion, clears seekPending and runs queued tasks under frameLock, releasing any
 * seeks that seekTo held back. Completions reported before preparation are ignored.
 */
package media.cgeplayer;

import android.media.MediaPlayer;

public class SeekCompleteHandler implements MediaPlayer.OnSeekCompleteListener {
    public final CGEMediaPlayer owner;

    public SeekCompleteHandler(CGEMediaPlayer cGEMediaPlayer) {
        this.owner = cGEMediaPlayer;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        if (CGEMediaPlayer.isPrepared(this.owner)) {
            synchronized (CGEMediaPlayer.getFrameLock(this.owner)) {
                CGEMediaPlayer.setSeekPending(this.owner, false);
                CGEMediaPlayer.getRenderQueue(this.owner).drain();
            }
        }
    }
}
