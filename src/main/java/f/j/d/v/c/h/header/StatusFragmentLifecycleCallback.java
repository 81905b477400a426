/*
 * Reloads the status header when the storage permission changes while the user is away from a
 * fragment, for example after granting it in system settings. The callback compares the current
 * permission with the last value it saw and asks the presenter to reload only on a change.
 */
package f.j.d.v.c.h.header;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.common.PermissionChecker;

public class StatusFragmentLifecycleCallback extends FragmentManager.FragmentLifecycleCallbacks {
    public final StatusHeaderPresenter presenter;
    public boolean lastEnabled;

    public StatusFragmentLifecycleCallback(StatusHeaderPresenter presenter) {
        this.presenter = presenter;

        // The baseline is taken when the presenter builds this callback, so a change is detected
        // against the state at that time.
        lastEnabled = PermissionChecker.hasStoragePermission();
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);

        // reload the header once the permission state has changed
        boolean newEnabled = PermissionChecker.hasStoragePermission();
        // For example, false before leaving and true on return triggers one reload, then stores
        // true so later resumes do nothing.
        if (newEnabled != lastEnabled) {
            lastEnabled = newEnabled;

            StatusHeaderPresenter.refresh(presenter);
        }
    }
}
