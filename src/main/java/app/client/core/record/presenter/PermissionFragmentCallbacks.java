/*
 * Runs each time the record page's fragment resumes. It shows the permission overlay when any
 * permission is missing.
 */
package app.client.core.record.presenter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.common.PermissionChecker;

public class PermissionFragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    public final PermissionPanel panel;

    public PermissionFragmentCallbacks(PermissionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);

        panel.showPermissionPanel();

        //回到该界面时,如果都有权限,隐藏权限界面
        if (panel.permissionView != null && panel.hasCameraPermission()
                && panel.hasMicPermission() && PermissionChecker.hasStoragePermission()) {
            panel.permissionView.setVisibility(View.GONE);
        }

    }
}
