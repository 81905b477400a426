package media.cgeplayer;

import android.media.MediaPlayer;

public class VideoSizeHandler implements MediaPlayer.OnVideoSizeChangedListener {
    public final CGEMediaPlayer owner;

    public VideoSizeHandler(CGEMediaPlayer cGEMediaPlayer) {
        this.owner = cGEMediaPlayer;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i2) {
        CGEMediaPlayer cGEMediaPlayer = this.owner;
        // Flags a rebuild only when the size differs, so the next getVideoFrame recreates the
        // output texture.
        if (i != CGEMediaPlayer.getVideoSizeArray(cGEMediaPlayer)[0] || i2 != CGEMediaPlayer.getVideoSizeArray(this.owner)[1]) {
            CGEMediaPlayer.setNeedsRebuild(cGEMediaPlayer, true);
        }
        // A new array replaces the old one instead of being edited in place.
        CGEMediaPlayer.setVideoSize(this.owner, new int[]{i, i2});
    }
}
