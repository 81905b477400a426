/*
 * Pairs fragmentHelper's stop and start with pause and resume events from the parent fragment
 * manager; VideoTrimPresenter.onBind registers it.
 */
package app.clip.trim;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class TrimFragmentCallback extends FragmentManager.FragmentLifecycleCallbacks {
    public final VideoTrimPresenter presenter;

    public TrimFragmentCallback(VideoTrimPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        super.onFragmentPaused(fm, f);
        presenter.fragmentHelper.stop();
    }

    @Override
    public void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
        super.onFragmentResumed(fragmentManager, fragment);
        presenter.fragmentHelper.start();
    }
}
