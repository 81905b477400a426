/*
 * Activity callback that, on each resume, tells PermissionPresenter whether storage permission is
 * granted now but was not granted at the previous resume.
 */
package app.poster.edit;

import android.app.Activity;

import app.activity.callback.ActivityCallbacks;
import app.common.PermissionChecker;

public class PermissionResumeCallback extends ActivityCallbacks {

    public boolean wasResumed;
    public final PermissionPresenter presenter;

    public PermissionResumeCallback(PermissionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        //比较切换前后的权限状态，仅在刚获得权限时传入 true
        boolean enabled = PermissionChecker.hasStoragePermission();
        // Example: denied, then granted, then granted again passes false, true, false.
        presenter.updatePermissionView(!wasResumed && enabled);
        wasResumed = enabled;
    }
}
