package app.talrolia.view;

import com.dalrario.kwik.talrolia.widget.AspectVideoView;
import com.kwai.video.editorsdk2.PreviewEventListener;
import com.kwai.video.editorsdk2.PreviewPlayer;

public class AspectVideoPreviewListener implements PreviewEventListener {
    public final AspectVideoView videoView;
    public boolean rendered;

    public AspectVideoPreviewListener(AspectVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onLoadedData(PreviewPlayer player) {

    }

    @Override
    public void onPlaying(PreviewPlayer player) {

    }

    @Override
    public void onPause(PreviewPlayer player) {

    }

    @Override
    public void onEnd(PreviewPlayer player) {

    }

    @Override
    public void onWaiting(PreviewPlayer player) {

    }

    @Override
    public void onError(PreviewPlayer player) {

    }

    @Override
    public void onFrameRender(PreviewPlayer player, double time, long[] renderTexture) {
        if (!rendered) {
            rendered = true;
            for (AspectVideoView.PlaybackListener playbackListener : videoView.playbackListeners) {
                playbackListener.onPlaybackChanged();
            }
        }
    }

    @Override
    public void onPlay(PreviewPlayer player) {

    }

    @Override
    public void onSeeked(PreviewPlayer player) {

    }

    @Override
    public void onSeeking(PreviewPlayer player) {

    }

    @Override
    public void onTimeUpdate(PreviewPlayer player, double time) {
        for (AspectVideoView.ProgressListener progressListener : videoView.progressListeners) {
            progressListener.onProgress(((long) (time * 1000)));
        }
    }

    @Override
    public void onSlideShowReady(PreviewPlayer player) {

    }
}
