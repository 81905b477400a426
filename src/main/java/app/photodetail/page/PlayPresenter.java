/*
 * Drives the pause control of the detail page using the shared player in the holder. Clicking the
 * view toggles between pause and start, but only when the model reports the video as supported.
 * Icon state changes and hiding are passed to the base class only for rate-marked videos, so other
 * videos keep the icon as it is.
 */
package app.photodetail.page;

import android.graphics.drawable.Drawable;

import com.dalrario.kwik.detail.R;

import app.detail.holder.DetailHolder;
import app.detail.video.VideoSizeInfo;
import app.torlato.Player;
import app.photo.cache.VideoFileUtils;
import app.player.texture.PausePresenter;
import app.ui.drawable.DrawableFactory;

public class PlayPresenter extends PausePresenter<VideoSizeInfo, DetailHolder> {

    @Override
    public Player getPlayer() {
        return getCallerContext().config;
    }

    @Override
    public void hidePauseIcon() {
        // The pause icon is faded in only for rate-marked videos. For other videos it is left as
        // it is.
        if (VideoFileUtils.isRateMarked(getModel().video)) {
            super.hidePauseIcon();
        }
    }

    public void togglePlayPause() {
        // Chooses from the player's current state, so two clicks leave it where it started.
        Player player = getPlayer();
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    @Override
    public void bind(VideoSizeInfo videoSizeInfo, DetailHolder context) {
        super.bind(videoSizeInfo, context);
        if (!isBound()) {
            Drawable drawable = DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_detail_resume);
            pauseView.setImageDrawable(drawable);
            getView().setOnClickListener(v -> {
                // The model is read when the click happens, so the listener follows whichever
                // VideoSizeInfo is bound at that time.
                VideoSizeInfo info = getModel();
                if (info.isSupported()) {
                    PlayPresenter.this.togglePlayPause();
                }
            });
        }
    }


    @Override
    public void setPauseIconState(boolean isPause) {
        if (VideoFileUtils.isRateMarked(getModel().video)) {
            super.setPauseIconState(isPause);
        }
    }


}
