/*
 * Receives per-permission results for PermissionPanel.requestPermissions. Both callbacks pass the
 * permission to reportDeniedPermission, which logs only if the permission is still missing, and
 * show the rationale dialog when asked. A grant also refreshes the overlay. A denial of camera or
 * microphone shows a toast that differs between a first denial and a never-ask-again denial.
 */
package app.client.core.record.presenter;

import android.Manifest;
import android.text.TextUtils;

import com.dalrario.kwik.record.R;
import com.dalrario.kwik.util.ToastUtil;

import app.common.PermissionChecker;
import app.common.PermissionHelper;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;

/**
 * 权限监听
 */
public class PermissionResultListener implements PermissionHelper.PermissionListener {
    public final PermissionPanel panel;

    public PermissionResultListener(PermissionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onGranted(String permission, boolean showRationale) {
        // The panel rechecks the permission, so a granted one logs nothing. The overlay then
        // redraws to reflect the new grant.
        panel.reportDeniedPermission(permission);
        panel.showPermissionPanel();
        if (showRationale) {
            PermissionHelper.showPermissionDialogWithCallbacks(panel.activity, R.string.record_permission_title, R.string.record_permission_desc, null, null);  //解释权限的原因
        }
    }

    @Override
    public void onDenied(String permName,
                         boolean denied, boolean never, boolean showRationale) {
        panel.reportDeniedPermission(permName);
        // The toasts appear only when denied is true; never selects the never-ask-again wording.
        if (permName.equals(Manifest.permission.CAMERA) && denied) { //相机
            if (!never) {
                ToastUtil.normal(R.string.first_deny_record_camera_toast);    //第一次拒绝
            } else {
                ToastUtil.normal(R.string.not_ask_deny_record_camera_toast);
            }
        } else if (permName.equals(Manifest.permission.RECORD_AUDIO) && denied) { //录音
            if (!never) {
                ToastUtil.normal(R.string.first_deny_record_audio_toast);    //第一次拒绝
            } else {
                ToastUtil.normal(R.string.not_ask_deny_record_audio_toast);
            }
        } else if (TextUtils.equals(permName, Manifest.permission.WRITE_EXTERNAL_STORAGE)) { //读写存储
            // This branch uses the static storage checker rather than the panel's own method.
            if (!PermissionChecker.hasStoragePermission()) { //没有存储权限
                ActionLogBuilder actionBuilder = LogBuilders.newActionBuilder();
                actionBuilder.setCount(1);
                actionBuilder.setType(947);  //没有同意
                actionBuilder.send();
            }
        }

        // The rationale dialog has no callbacks, so it only explains the request.
        if (showRationale) {
            PermissionHelper.showPermissionDialogWithCallbacks(panel.activity, R.string.record_permission_title, R.string.record_permission_desc, null, null);  //解释权限的原因
        }

    }

}
