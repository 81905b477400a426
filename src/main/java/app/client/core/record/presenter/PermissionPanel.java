/*
 * Gates the record screen on camera, microphone and storage permissions. On bind it registers
 * PermissionFragmentCallbacks and shows the overlay if anything is missing. It requests all four
 * permissions only when camera or microphone is missing. The overlay is inflated lazily from a
 * ViewStub, swallows touches, and dims each permission line until it is granted. Its close button
 * finishes the activity, and its request button asks again. Results go to
 * PermissionResultListener, which calls back into showPermissionPanel and reportDeniedPermission.
 */
package app.client.core.record.presenter;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.record.R;

import app.common.PermissionChecker;
import app.common.PermissionHelper;
import app.common.ResourceUtils;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import app.log.event.TaskLogBuilder;
import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.context.RecordContext;
import app.ui.drawable.DrawableFactory;
import f.j.d.theme.view.ThemeViews;

/**
 * 录制相机界面,申请权限
 */
public final class PermissionPanel extends RecordPanelBase {
    /**
     * Inflated into permissionView on first need. Until then permissionView stays null, which
     * PermissionFragmentCallbacks checks.
     */
    public ViewStub permissionStub;   //申请权限
    public View permissionView;

    @Override
    public void bindViews() {
        super.bindViews();

        permissionStub = findViewById(R.id.permission_stub);
    }

    public boolean hasCameraPermission() {
        return PermissionChecker.hasPermission((Context) activity, Manifest.permission.CAMERA);
    }

    public boolean hasMicPermission() {
        return PermissionChecker.hasPermission((Context) activity, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Storage counts as granted only when both the write and read permissions are held.
     */
    public boolean hasStoragePermission() {
        return PermissionChecker.hasPermission((Context) activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionChecker.hasPermission((Context) activity, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 申请动态权限
     */
    public final void requestPermissions() {
        PermissionHelper.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionResultListener(this));
    }

    /**
     * 申请拍摄权限界面
     */
    public final void showPermissionPanel() {
        boolean hasCamera = hasCameraPermission();
        boolean hasMic = hasMicPermission();
        boolean hasStorage = hasStoragePermission();
        // Nothing to show when all three are granted. An overlay that is already visible is not
        // hidden here.
        if (hasCamera && hasMicPermission() && hasStorage) {
            return;
        }
        // Logs a task event each time the overlay is about to be shown.
        TaskLogBuilder taskBuilder = LogBuilders.newTaskBuilder();
        taskBuilder.setOrder(6);
        taskBuilder.setTimestamp(948);
        taskBuilder.send();

        // A ViewStub can be inflated only once, so later calls reuse the inflated view.
        if (permissionView == null) {
            permissionView = permissionStub.inflate();  //加载权限界面
        }

        permissionView.setVisibility(View.VISIBLE);
        // Consumes every touch so that the controls underneath cannot be reached while the overlay
        // is up.
        permissionView.setOnTouchListener((v, event) -> true);

        ImageView closeView = permissionView.findViewById(R.id.close_view);
        ThemeViews.applyThemedImageRes(2, closeView, R.drawable.ic_titlebar_close_shadow);
        closeView.setOnClickListener(v -> activity.finish());

        TextView cameraTextView = permissionView.findViewById(R.id.permission_camera_view);
        TextView microphoneTextView = permissionView.findViewById(R.id.permission_microphone_view);
        TextView storageTextView = permissionView.findViewById(R.id.permission_storage_view);
        TextView permissionTextView = permissionView.findViewById(R.id.request_permission_view);

        cameraTextView.setText("· " + ResourceUtils.getFormattedString(R.string.camera));  //相机
        microphoneTextView.setText("· " + ResourceUtils.getFormattedString(R.string.microphone));  //麦克风
        storageTextView.setText("· " + ResourceUtils.getFormattedString(R.string.mobile_storage));  //手机存储

        // A granted permission is drawn in solid white, a missing one in 50% alpha white.
        if (hasCamera) {
            cameraTextView.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff));
        } else {
            cameraTextView.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff_alpha_50));
        }

        if (hasMic) {
            microphoneTextView.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff));
        } else {
            microphoneTextView.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff_alpha_50));
        }

        if (hasStorage) {
            storageTextView.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff));
        } else {
            storageTextView.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff_alpha_50));
        }

        permissionTextView.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_ffffff,
                ResourceUtils.getDimenPx(R.dimen.radius_4)));

        // With camera granted, a semi-transparent black background lets the content behind show
        // through; otherwise the background is solid dark.
        if (hasCamera) {
            permissionView.setBackgroundColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_50));  //有相机权限,半透明黑色背景
        } else {
            permissionView.setBackgroundColor(ResourceUtils.getColorValue(R.color.color_121212));
        }

        // setOnClickListener replaces the previous handler, so repeated calls to
        // showPermissionPanel do not stack requests.
        permissionTextView.setOnClickListener(v -> requestPermissions());    //申请权限
    }


    @Override
    public void onBind(Draft2 model, RecordContext context) {
        super.onBind(model, context);

        addFragmentCallback(new PermissionFragmentCallbacks(this));

        showPermissionPanel();

        // Missing storage alone shows the overlay but does not trigger a request here.
        if (!hasCameraPermission() || !hasMicPermission()) {  //申请未开启的权限
            requestPermissions();
        }
    }

    /**
     * Logs an action only when the named permission is still missing. Storage is checked under the
     * write name and requires both read and write. A READ_EXTERNAL_STORAGE name or any other name
     * logs nothing.
     */
    public final void reportDeniedPermission(String permName) {
        if (TextUtils.equals(permName, Manifest.permission.CAMERA)) {
            if (!hasCameraPermission()) {
                ActionLogBuilder actionBuilder = LogBuilders.newActionBuilder();
                actionBuilder.setCount(1);
                actionBuilder.setType(949);
                actionBuilder.send();
            }
        } else if (TextUtils.equals(permName, Manifest.permission.RECORD_AUDIO)) {
            if (!hasMicPermission()) {
                ActionLogBuilder actionBuilder = LogBuilders.newActionBuilder();
                actionBuilder.setCount(1);
                actionBuilder.setType(950);
                actionBuilder.send();
            }
        } else if (TextUtils.equals(permName, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (!hasStoragePermission()) {
                ActionLogBuilder actionBuilder = LogBuilders.newActionBuilder();
                actionBuilder.setCount(1);
                actionBuilder.setType(947); //没有同意
                actionBuilder.send();
            }
        }
    }


}
