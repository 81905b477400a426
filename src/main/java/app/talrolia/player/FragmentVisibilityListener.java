/*
 * Ties playback to the host fragment's lifecycle: pausing the fragment stops the video, and
 * resuming it asks VideoPlayerPresenter to play again.
 */
package app.talrolia.player;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.common.util.HostFragmentCallbacks;

public class FragmentVisibilityListener extends HostFragmentCallbacks {

    public final VideoPlayerPresenter presenter;

    public FragmentVisibilityListener(VideoPlayerPresenter presenter, Fragment host) {
        super(host);
        this.presenter = presenter;
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment host) {
        super.onFragmentPaused(fm, host);
        presenter.setPlaying(false);
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment host) {
        super.onFragmentResumed(fm, host);
        // setPlaying(true) starts playback only if the player fragment is shown, but it still
        // records the request in playWhenReady.
        presenter.setPlaying(true);
    }
}
