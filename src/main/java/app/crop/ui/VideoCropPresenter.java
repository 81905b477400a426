/*
 * Runs video playback on the crop page and keeps the play button, elapsed time and seek bar in
 * step with it. Binding registers lifecycle callbacks and prepares the player with the session id
 * and converted analytics data. It then sets the video path and project, hooks the progress,
 * playback and ratio listeners, and starts playback at once. Progress updates drive the time
 * label, and the seek bar too unless the user is dragging it. Seek bar changes seek the player.
 * The three boolean fields share state between touch tracking, progress updates and the activity
 * lifecycle.
 */
package app.crop.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.talrolia.widget.AspectVideoView;
import com.dalrario.widget.CropGridLayout;

import app.activity.BaseActivity;
import com.app.main.mediapick.listener.RatioListener;
import app.presenter.BasePresenter;
import app.publish.passthrough.PassThroughConverter;
import app.ui.drawable.DrawableFactory;
import app.util.TimeFormatUtils;
import pick.model.EditProjectItem;
import app.crop.model.ActivityHolder;

public class VideoCropPresenter extends BasePresenter<EditProjectItem, ActivityHolder>
        implements SeekBar.OnSeekBarChangeListener {

    public ImageView playButton;
    public TextView playTime;
    public TextView duration;
    public SeekBar seekBar;
    public AspectVideoView playerView;
    public View cover;
    public CropGridLayout gridLayout;

    /**
     * Set while the user drags the seek bar, so updateTime stops moving the bar under the finger.
     */
    public boolean isTracking;
    /**
     * Records whether playback ran when a drag began, so onStopTrackingTouch resumes only in that
     * case.
     */
    public boolean wasPlayingOnTouch;
    /**
     * Written on activity pause by VideoLifecycleCallbacks and read on resume to decide whether to
     * restart playback.
     */
    public boolean wasPlayingBeforePause;

    @Override
    public void initViews() {
        super.initViews();
        playerView = (AspectVideoView) findView(R.id.player);
        cover = findView(R.id.player_cover);
        gridLayout = (CropGridLayout) findView(R.id.crop_grid_layout);
        // The grid stays disabled until the playback listener calls showPlayer.
        gridLayout.setEnabledAnimated(false, false);
        playButton = (ImageView) findView(R.id.play_btn);
        playTime = (TextView) findView(R.id.play_time);
        duration = (TextView) findView(R.id.duration);
        seekBar = (SeekBar) findView(R.id.video_seek_bar);
    }

    @Override
    public void bindData(EditProjectItem data, ActivityHolder arg) {
        super.bindData(data, arg);

        BaseActivity activity = arg.activity;
        // The callbacks pause and resume playback with the activity and release the player on
        // destroy.
        activity.registerActivityCallbacks(new VideoLifecycleCallbacks(this));

        playerView.prepare(data.passThroughParams.mSessionId,
                PassThroughConverter.toAnalyticsEvent(data.passThroughParams));
        playerView.setVideoPath(data.media.mPath);
        playerView.setProject(data.editorProject);

        playerView.addProgressListener((AspectVideoView.ProgressListener) this::updateTime);
        playerView.addPlaybackListener(this::showPlayer);
        // The player's ratio becomes the grid's target density, as the image preview does for the
        // image grid.
        playerView.addRatioListener((RatioListener) ratio -> gridLayout.setTargetDensity(ratio));

        playerView.startPlayback();

        playButton.setImageDrawable(DrawableFactory.createRingDrawable(R.drawable.ic_download_play,
                R.drawable.ic_download_pause));
        // The button's selected state follows whether playback is running after each toggle.
        playButton.setOnClickListener(v -> {
            if (playerView.isPlayerPlaying()) {
                playerView.pausePlayback();
                playButton.setSelected(false);
            } else {
                playerView.startPlayback();
                playButton.setSelected(true);
            }
        });

        playTime.setText(TimeFormatUtils.formatElapsed(0));
        duration.setText(TimeFormatUtils.formatElapsed(data.duration));

        seekBar.setOnSeekBarChangeListener(this);
    }

    public void updateTime(long now) {
        EditProjectItem item = getModel();
        if (item == null) {
            return;
        }

        playTime.setText(TimeFormatUtils.formatElapsed(now));
        if (isTracking) {
            return;
        }

        long total = item.duration;
        // For example, now 2500 and total 10000 give 0.25, so a bar with max 100 moves to 25. A
        // zero duration keeps progress at 0 instead of dividing by zero.
        float progress = total == 0 ? 0 : (float) now / total;

        // Detach the listener so this programmatic update does not seek the player.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setProgress((int) (seekBar.getMax() * progress));
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void showPlayer() {
        gridLayout.setEnabled(true);
        playButton.setSelected(true);
        cover.setVisibility(View.GONE);
    }

    // Override Callbacks

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This also fires for programmatic changes, which is why updateTime detaches the listener.
        // For example, duration 10000, progress 25 and max 100 seek to 250000 / 100 = 2500. The
        // multiply comes before the divide, so the integer result keeps its precision.
        playerView.seekTo(getModel().duration * progress / seekBar.getMax());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isTracking = true;
        // Playback pauses during the drag, so the frame follows the thumb without playback moving
        // it.
        wasPlayingOnTouch = playerView.isPlayerPlaying();
        if (wasPlayingOnTouch) {
            playerView.pausePlayback();
            playButton.setSelected(false);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isTracking = false;
        if (wasPlayingOnTouch) {
            playerView.startPlayback();
            playButton.setSelected(true);
        }
    }

    /**
     * Returns its argument so a caller can use the stored value inline.
     */
    public static boolean setWasPlaying(VideoCropPresenter presenter, boolean wasPlaying) {
        presenter.wasPlayingBeforePause = wasPlaying;
        return wasPlaying;
    }

    public static boolean isWasPlaying(VideoCropPresenter presenter) {
        return presenter.wasPlayingBeforePause;
    }
}
