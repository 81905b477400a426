/*
 * A queued play request run after preparation. It rewinds to the start when not already there,
 * then starts playback if stopped, as play does on a prepared player.
 */
package media.cgeplayer;

public class RestartPlaybackTask implements Runnable {
    public final CGEMediaPlayer owner;

    public RestartPlaybackTask(CGEMediaPlayer cGEMediaPlayer) {
        this.owner = cGEMediaPlayer;
    }

    @Override
    public void run() {
        if (CGEMediaPlayer.isPrepared(this.owner) && CGEMediaPlayer.getMediaPlayer(this.owner).getCurrentPosition() != 0) {
            CGEMediaPlayer.getMediaPlayer(this.owner).seekTo(0);
        }
        if (!CGEMediaPlayer.getMediaPlayer(this.owner).isPlaying()) {
            CGEMediaPlayer.getMediaPlayer(this.owner).start();
        }
    }
}
