/*
 * Drives the play/pause button and keeps it in step with the preview player and the fragment
 * lifecycle. The playing field holds the user's last choice. A player listener mirrors pause onto
 * the button, but on play it lights the button only when that choice is play. A fragment callback
 * resumes playback on resume only in that case and pauses the player whenever a fragment pauses.
 * Both listeners are removed through the sheet fragment's hide listeners.
 */
package app.mosaic.edit.timeline;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.edit.R;
import com.kwai.video.editorsdk2.PreviewPlayer;

import app.editor.media.player.PlayerController;
import app.ui.drawable.DrawableFactory;
import f.j.d.k.b.e.a.bundle.MosaicBundle;
import f.j.d.k.b.e.a.state.MosaicState;

public final class PlayPausePresenter extends TimelinePresenter {
    public ImageView playPauseView;
    /**
     * This starts true, so a resume before any tap restarts playback.
     */
    public boolean playing = true;

    @Override
    public void bindViews() {
        super.bindViews();
        playPauseView = (ImageView) findView(R.id.play_pause_view);
    }

    @Override
    public void onBind(MosaicState state, MosaicBundle bundle) {
        super.onBind(state, bundle);
        playPauseView.setVisibility(View.VISIBLE);
        playPauseView.setImageDrawable(DrawableFactory.createRingDrawable(
                R.drawable.ic_download_play, R.drawable.ic_download_pause));
        playPauseView.setOnClickListener(v -> {
            // Selected means playing: the toggle flips the state first, then plays or pauses to
            // match it.
            playPauseView.setSelected(!playPauseView.isSelected());
            if (playPauseView.isSelected()) {
                getBundle().cacheSource.play();
                playing = true;
            } else {
                getBundle().cacheSource.pausePlayer();
                playing = false;
            }
        });
        // The initial button state follows the player, not the playing field.
        playPauseView.setSelected(getBundle().cacheSource.isPlaying());

        PlayerController.PlayerEventAdapter listener = new PlayPauseStateListener(this);
        getBundle().cacheSource.addListener(listener);
        getBundle().timeline.addHideListener(sheet -> getBundle().cacheSource.removeListener(listener));

        FragmentManager.FragmentLifecycleCallbacks callbacks = new FragmentVisibilityListener(this);
        FragmentManager fragmentManager = getBundle().timeline.getFragmentManager();
        // This is registered non-recursively on the sheet's own manager, so it fires for each
        // fragment that manager holds directly, not only this sheet.
        fragmentManager.registerFragmentLifecycleCallbacks(callbacks, false);
        getBundle().timeline.addHideListener(sheet -> fragmentManager.unregisterFragmentLifecycleCallbacks(callbacks));
    }

    private static class PlayPauseStateListener extends PlayerController.PlayerEventAdapter {
        private final PlayPausePresenter presenter;

        public PlayPauseStateListener(PlayPausePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onPlay(PreviewPlayer player) {
            super.onPlay(player);
            // While the user's last choice is pause, a play event does not light the button.
            if (presenter.playing) {
                presenter.playPauseView.setSelected(true);
            }
        }

        @Override
        public void onPause(PreviewPlayer player) {
            super.onPause(player);
            presenter.playPauseView.setSelected(false);
        }
    }

    private static class FragmentVisibilityListener extends FragmentManager.FragmentLifecycleCallbacks {
        private final PlayPausePresenter presenter;

        public FragmentVisibilityListener(PlayPausePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentResumed(fm, f);
            if (presenter.playing) {
                presenter.getBundle().cacheSource.play();
            }
        }

        @Override
        public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentPaused(fm, f);
            presenter.getBundle().cacheSource.pausePlayer();
        }
    }
}
