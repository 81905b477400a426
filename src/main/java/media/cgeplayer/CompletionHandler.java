/*
 * Forwards MediaPlayer's completion event to the owner's complete callback after logging it; with
 * no callback set, only the log line is written.
 */
package media.cgeplayer;

import android.media.MediaPlayer;

public class CompletionHandler implements MediaPlayer.OnCompletionListener {
    public final CGEMediaPlayer owner;

    public CompletionHandler(CGEMediaPlayer cGEMediaPlayer) {
        this.owner = cGEMediaPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        CGEMediaPlayer.logEvent("onCompletion");
        if (CGEMediaPlayer.getCompleteCallback(this.owner) != null) {
            CGEMediaPlayer.getCompleteCallback(this.owner).onComplete();
        }
    }
}
