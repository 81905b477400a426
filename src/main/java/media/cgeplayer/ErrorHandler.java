/*
 * Forwards MediaPlayer errors to the owner's error callback, passing the extra code as text.
 * Returning true marks the error handled, so MediaPlayer then skips the completion listener.
 */
package media.cgeplayer;

import android.media.MediaPlayer;

public class ErrorHandler implements MediaPlayer.OnErrorListener {
    public final CGEMediaPlayer owner;

    public ErrorHandler(CGEMediaPlayer cGEMediaPlayer) {
        this.owner = cGEMediaPlayer;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (CGEMediaPlayer.getErrorCallback(this.owner) != null) {
            CGEMediaPlayer.getErrorCallback(this.owner).onError(what, String.valueOf(extra));
        }
        return true;
    }
}
