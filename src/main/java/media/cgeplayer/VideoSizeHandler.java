/*
 * Stores the video size reported by MediaPlayer. When it differs from the stored size, it sets
 * needsRebuild so the next getVideoFrame recreates the output texture. Example: stored 0 by 0,
 * reported 1920 by 1080, so a rebuild follows.
 */
package media.cgeplayer;

import android.media.MediaPlayer;

public class VideoSizeHandler implements MediaPlayer.OnVideoSizeChangedListener {
    public final CGEMediaPlayer owner;

    public VideoSizeHandler(CGEMediaPlayer cGEMediaPlayer) {
        this.owner = cGEMediaPlayer;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        CGEMediaPlayer cGEMediaPlayer = this.owner;
        if (width != CGEMediaPlayer.getVideoSizeArray(cGEMediaPlayer)[0] || height != CGEMediaPlayer.getVideoSizeArray(this.owner)[1]) {
            CGEMediaPlayer.setNeedsRebuild(cGEMediaPlayer, true);
        }
        // A new array replaces the old one rather than being written into it.
        CGEMediaPlayer.setVideoSize(this.owner, new int[]{width, height});
    }
}
