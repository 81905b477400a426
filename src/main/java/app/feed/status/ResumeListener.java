/*
 * On every activity resume it rechecks storage permission and starts the owner's backup only when
 * the stored flag is false but permission is now granted. It then stores the current permission
 * state in that flag.
 */
package app.feed.status;

import android.app.Activity;

import app.common.PermissionChecker;
import app.activity.callback.ActivityCallbacks;

public class ResumeListener extends ActivityCallbacks {

    public final StatusBackupFragment owner;

    public ResumeListener(StatusBackupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        boolean isGranted = PermissionChecker.hasStoragePermission();
        if (!owner.autoBackupEnabled && isGranted) {
            owner.startBackup();
        }
        owner.autoBackupEnabled = isGranted;
    }
}
