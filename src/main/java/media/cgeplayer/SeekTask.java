/*
 * A deferred seek that seekTo creates when it can't seek yet, run from the render queue. It seeks
 * to the stored seconds and, when shouldPlay is set, restarts playback if the player has stopped.
 */
package media.cgeplayer;

public class SeekTask implements Runnable {
    public final CGEMediaPlayer owner;
    public final float position;
    public final boolean shouldPlay;

    public SeekTask(CGEMediaPlayer owner, float position, boolean shouldPlay) {
        this.owner = owner;
        this.position = position;
        this.shouldPlay = shouldPlay;
    }

    @Override
    public void run() {
        // Seconds to milliseconds, scaled before truncation: 2.7 gives 2700. This seek does
        // not set seekPending.
        CGEMediaPlayer.getMediaPlayer(this.owner).seekTo((int) (this.position * 1000));
        if (this.shouldPlay && !CGEMediaPlayer.getMediaPlayer(this.owner).isPlaying()) {
            CGEMediaPlayer.getMediaPlayer(this.owner).start();
        }
    }
}
