package app.client.core.record.presenter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

public class FragmentLifecycleListener extends FragmentManager.FragmentLifecycleCallbacks {
    public final MusicPanel presenter;

    public FragmentLifecycleListener(MusicPanel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void c(FragmentManager fragmentManager, Fragment fragment) {
        super.c(fragmentManager, fragment);
        // Music is paused whenever this callback fires, for any fragment.
        presenter.musicHelper.pause();
    }

    @Override
    public void g(FragmentManager fragmentManager, Fragment fragment) {
        super.g(fragmentManager, fragment);
        // Stops any running cover animation when this callback fires.
        presenter.coverView.clearAnimation();
    }
}
