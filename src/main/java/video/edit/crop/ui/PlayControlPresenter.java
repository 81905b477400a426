/*
 * Connects the crop sheet's playback controls to the preview player. The button toggles play and
 * pause, and dragging the seek bar seeks within the model's duration. Time updates arrive through
 * PlayerProgressListener and move the time text and the bar. The public playing flag is shared
 * with FragmentCallbacks, which applies it again when a fragment resumes. Both listeners are
 * registered again on each bind and removed in onDestroy.
 */
package video.edit.crop.ui;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.edit.R;
import com.dalrario.util.DoubleTimeUnit;

import app.presenter.BasePresenter;
import app.editor.media.player.PlayerController;
import app.edit.timeline.bundle.TrackBundle;
import app.edit.timeline.range.ClipRange;
import app.ui.drawable.DrawableFactory;
import app.util.TimeFormatUtils;

public class PlayControlPresenter extends BasePresenter<ClipRange, TrackBundle>
        implements SeekBar.OnSeekBarChangeListener {

    /**
     * Public so FragmentCallbacks can read it. Starting true means the button is shown selected on
     * the first bind.
     */
    public boolean playing = true;

    private ImageView playButton;
    private TextView playTimeText;
    private TextView durationText;
    private SeekBar seekBar;
    /**
     * isTracking stays true while the user drags, so player updates don't move the thumb under the
     * finger. wasPlaying records whether to resume once the drag ends.
     */
    private boolean isTracking;
    private boolean wasPlaying;

    /**
     * Each listener is created once per presenter, so the same instance can be removed and added
     * again across binds.
     */
    private PlayerController.PlayerEventAdapter playerListener
            = new PlayerProgressListener(this);

    private FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks
            = new FragmentCallbacks(this);

    @Override
    public void onCreate() {
        super.onCreate();
        playButton = findViewById(R.id.play_btn);
        playTimeText = findViewById(R.id.play_time);
        durationText = findViewById(R.id.duration);
        seekBar = findViewById(R.id.video_seek_bar);
    }

    @Override
    public void onDestroy() {
        getCallerContext().config.removeListener(playerListener);
        getCallerContext().clip.getSupportFragmentManager()
                .unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
        super.onDestroy();
    }

    public void pause() {
        playing = false;
        getCallerContext().config.pausePlayer();
        playButton.setSelected(false);
    }

    public void play() {
        playing = true;
        getCallerContext().config.play();
        playButton.setSelected(true);
    }

    @Override
    public void onBind(ClipRange model, TrackBundle state) {
        super.onBind(model, state);
        if (!isRebind()) {
            // The button drawable is built only on the first bind, and the later steps run on
            // every bind.
            playButton.setImageDrawable(DrawableFactory.createRingDrawable(R.drawable.ic_download_play, R.drawable.ic_download_pause));
        }

        playButton.setSelected(playing);
        playButton.setOnClickListener(i -> {
            if (playing) {
                pause();
            } else {
                play();
            }
        });
        // The elapsed time is reset to zero on every bind, until the player reports progress.
        playTimeText.setText(TimeFormatUtils.formatElapsed(0L));
        durationText.setText(TimeFormatUtils.formatElapsed(model.getDuration()));

        seekBar.setOnSeekBarChangeListener(this);

        // Each bind replaces the earlier registration of both listeners; onDestroy removes them.
        state.config.removeListener(playerListener);
        state.config.addListener(playerListener);
        state.clip.getSupportFragmentManager()
                .unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
        // With recursive set to false, only fragments held directly by the activity's manager
        // trigger the callbacks.
        state.clip.getSupportFragmentManager()
                .registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for every progress change, not only user ones; updateProgress detaches this
        // listener to avoid a feedback seek. For example, a 10000 ms duration gives 10 s, and
        // progress 25 of max 100 seeks to 2.5 s.
        double duration = DoubleTimeUnit.MILLISECONDS.toSeconds(getModel().getDuration());
        getCallerContext().config.seekTo(duration * progress / seekBar.getMax());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isTracking = true;
        // Playback is paused for the drag so the player's time updates don't compete with the
        // seeks the drag makes.
        if (playing) {
            wasPlaying = true;
            pause();
        } else {
            wasPlaying = false;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isTracking = false;
        if (wasPlaying) {
            play();
        }
    }

    /**
     * Called by PlayerProgressListener with the player time in milliseconds.
     */
    void updateProgress(long elapsed) {
        ClipRange model = getModel();
        playTimeText.setText(TimeFormatUtils.formatElapsed(elapsed));
        if (!isTracking) {
            long duration = model.getDuration();
            // For example, 2500 ms of 10000 ms gives 0.25, which is progress 25 on a bar with max
            // 100. A zero duration yields 0 instead of a NaN or infinite ratio.
            float ratio = duration == 0 ? 0 : 1.0f * elapsed / duration;

            // Detach the listener so this update does not seek the player.
            seekBar.setOnSeekBarChangeListener(null);
            seekBar.setProgress((int) (seekBar.getMax() * ratio));
            seekBar.setOnSeekBarChangeListener(this);
        }
    }

}
