/*
 * Detaches the player from the preview view on fragment pause and reattaches it on resume.
 */
package app.clip.trim;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class PlayerLifecycleCallback extends FragmentManager.FragmentLifecycleCallbacks {
    public final VideoPlayerPresenter presenter;

    public PlayerLifecycleCallback(VideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        super.onFragmentPaused(fm, f);

        presenter.playerView.onPause();
        presenter.playerView.setPreviewPlayer(null);
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);
        // Reattaches only when the view has no player, as after a pause, and resumes the view
        // after the player is set.
        if (presenter.playerView.getPlayer() == null) {
            presenter.playerView.setPreviewPlayer(presenter.playerController.getPlayer());
        }
        presenter.playerView.onResume();
    }
}
