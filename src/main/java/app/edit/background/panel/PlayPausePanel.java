/*
 * Drives the play/pause button of the background editor. Binding shows the button, pauses the
 * player and marks the button unselected, so selected means playing; each tap flips both. A
 * fragment lifecycle callback reapplies the stored playing flag when the background fragment
 * resumes, and a hide listener unregisters that callback.
 */
package app.edit.background.panel;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.edit.R;

import app.edit.background.context.BackgroundEditContext;
import app.edit.background.model.BackgroundConfig;
import app.ui.drawable.DrawableFactory;

public class PlayPausePanel extends BackgroundPanel {

    /**
     * Holds the last state chosen by tapping; BackgroundPanelCallback reads it on resume.
     */
    public boolean playing;


    public ImageView playPauseView;


    @Override
    public void onCreateViews() {
        super.onCreateViews();
        this.playPauseView = (ImageView) findView(R.id.play_pause_view);
    }

    @Override
    public void bindPanel(final BackgroundConfig current, final BackgroundEditContext host) {
        super.bindPanel(current, host);

        this.playPauseView.setVisibility(View.VISIBLE);
        this.playPauseView.setImageDrawable(DrawableFactory.createRingDrawable(
            R.drawable.ic_download_play, R.drawable.ic_download_pause));
        this.playPauseView.setOnClickListener(v -> {
            this.playPauseView.setSelected(!this.playPauseView.isSelected());

            if (this.playPauseView.isSelected()) {
                this.getOwner().timeline.play();
                this.playing = true;
            }
            else {
                this.getOwner().timeline.pausePlayer();
                this.playing = false;
            }
        });

        // Unselected matches the pause issued next, so the first tap starts playback.
        this.playPauseView.setSelected(false);
        
        this.getOwner().timeline.pausePlayer();
        this.getOwner().timeline.addListener(new PlayStateListener(this));

        FragmentManager.FragmentLifecycleCallbacks callbacks = new BackgroundPanelCallback(this);
        FragmentManager fm = this.getOwner().background.getFragmentManager();
        // With false, only fragments directly in this manager trigger the callback, not nested
        // ones.
        fm.registerFragmentLifecycleCallbacks(callbacks, false);
        
        // Unregistered when the sheet hides, so the callback stops changing playback afterwards.
        this.getOwner().background.addHideListener(sheet ->
               fm.unregisterFragmentLifecycleCallbacks(callbacks));
    }
}
