package app.clip.trim;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class TrimFragmentCallback extends FragmentManager.FragmentLifecycleCallbacks {
    public final VideoTrimPresenter presenter;

    public TrimFragmentCallback(VideoTrimPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void c(FragmentManager fm, Fragment f) {
        super.c(fm, f);
        // The Stopwatch from the holder is stopped in c and started again in d.
        presenter.fragmentHelper.stop();
    }

    @Override
    public void d(FragmentManager fragmentManager, Fragment fragment) {
        super.d(fragmentManager, fragment);
        presenter.fragmentHelper.start();
    }
}
