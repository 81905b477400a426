/*
 * Keeps the shared player in step with fragment lifecycle events from the parent manager: playback
 * pauses on pause, restarts on resume, and the player is released on stop.
 */
package app.clip.trim;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.editor.media.player.PlayerController;

public class PlayerFragmentCallback
        extends FragmentManager.FragmentLifecycleCallbacks {

    public final PreviewLoadPresenter presenter;

    public PlayerFragmentCallback(PreviewLoadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        super.onFragmentPaused(fm, f);
        PlayerController controller = presenter.playerController;
        // The controller field stays null until onBind has run, hence the check in each callback.
        if (controller != null) {
            controller.pausePlayer();
        }
    }

    @Override
    public void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
        super.onFragmentResumed(fragmentManager, fragment);

        PlayerController controller = presenter.playerController;
        if (controller != null) {
            controller.play();
        }
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        super.onFragmentStopped(fm, f);
        PlayerController controller = presenter.playerController;
        if (controller != null) {
            // A stopped fragment releases the player instead of only pausing it; the next resume
            // calls play on the same controller.
            controller.releasePlayer();
        }
    }
}
