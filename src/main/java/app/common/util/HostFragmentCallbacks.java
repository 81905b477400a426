package app.common.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Fragment lifecycle callbacks kept for one host fragment.
 */
public class HostFragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    public final Fragment host;

    public HostFragmentCallbacks(Fragment host) {
        this.host = host;
    }
}
