/*
 * Whenever a fragment in the activity's fragment manager resumes, applies PlayControlPresenter's
 * playing flag to the player again, so playback matches the play button after returning.
 */
package video.edit.crop.ui;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

public class FragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    private final PlayControlPresenter presenter;

    public FragmentCallbacks(PlayControlPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        if (presenter.playing) {
            presenter.play();
        } else {
            presenter.pause();
        }
    }

}
