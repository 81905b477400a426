/*
 * Handles the storage permission result for the backup row. A grant starts the backup on the
 * owner. A denial reports code 8 and shows an explanation dialog, but only when the helper passes
 * showDialog as true.
 */
package app.feed.status;

import com.dalrario.kwik.status.R;

import app.common.PermissionHelper;
import app.friendstatus.report.FriendsStatusReporter;
import app.activity.BaseActivity;

public class BackupPermissionCallback implements PermissionHelper.PermissionListener {

    public final StatusBackupFragment owner;
    public final BaseActivity activity;

    public BackupPermissionCallback(StatusBackupFragment owner, BaseActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onGranted(String permission, boolean alwaysDenied) {
        owner.startBackup();
    }

    @Override
    public void onDenied(String permission, boolean granted, boolean denied, boolean showDialog) {
        FriendsStatusReporter.reportStoragePermissionResult(8);
        if (showDialog) {
            // Both button callbacks are null, so the dialog's buttons trigger nothing in this
            // class.
            PermissionHelper.showPermissionDialogWithCallbacks(activity, R.string.photo_detail_download_permission_title, R.string.permission_tip_for_status_auto_backup, null, null);
        }
    }
}
