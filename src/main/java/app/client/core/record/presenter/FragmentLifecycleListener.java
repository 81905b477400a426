/*
 * Fragment lifecycle callbacks tied to a MusicPanel. When a fragment pauses, the panel's music
 * helper is paused. When a fragment's view is destroyed, the cover view's running animation is
 * cleared.
 */
package app.client.core.record.presenter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

public class FragmentLifecycleListener extends FragmentManager.FragmentLifecycleCallbacks {
    public final MusicPanel presenter;

    public FragmentLifecycleListener(MusicPanel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFragmentPaused(FragmentManager fragmentManager, Fragment fragment) {
        super.onFragmentPaused(fragmentManager, fragment);
        // The fragment argument is never checked, so a pause of any fragment these callbacks
        // report stops the music.
        presenter.musicHelper.pause();
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fragmentManager, Fragment fragment) {
        super.onFragmentViewDestroyed(fragmentManager, fragment);
        presenter.coverView.clearAnimation();
    }
}
