/*
 * Ties the crop page's video player to the activity lifecycle. On pause, it stores in the
 * presenter whether playback was running and pauses it if so. On resume, it restarts playback only
 * when it had been running before the pause. On destroy, it releases the player.
 */
package app.crop.ui;

import android.app.Activity;

import app.activity.callback.ActivityCallbacks;

public class VideoLifecycleCallbacks extends ActivityCallbacks {

    public final VideoCropPresenter videoPresenter;

    public VideoLifecycleCallbacks(VideoCropPresenter presenter) {
        this.videoPresenter = presenter;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        videoPresenter.playerView.releasePlayer();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        boolean isPlaying = videoPresenter.playerView.isPlayerPlaying();
        VideoCropPresenter.setWasPlaying(videoPresenter, isPlaying);

        if (isPlaying) {
            videoPresenter.playerView.pausePlayback();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);

        if (VideoCropPresenter.isWasPlaying(videoPresenter)) {
            videoPresenter.playerView.startPlayback();
        }
    }
}
