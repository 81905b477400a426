/*
 * View holder for the backup prompt row; binding it asks for storage permission at once, and its
 * button asks again. Grants arrive through BackupPermissionCallback, and permission given outside
 * the app is caught by ResumeListener. Both end in startBackup, which shows the row, posts a block
 * or info event depending on login, and reports code 7. The resume listener is registered with the
 * activity in onBind and removed in onUnbind.
 */
package app.feed.status;

import android.Manifest;
import android.view.View;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.status.R;

import app.common.PermissionChecker;
import app.common.PermissionHelper;
import app.common.ResourceUtils;
import app.ui.drawable.DrawableFactory;
import app.friendstatus.model.FriendsStatusBlock;
import app.friendstatus.model.FriendsStatusInfo;
import app.feed.model2.FeedItem;
import app.friendstatus.report.FriendsStatusReporter;
import app.activity.BaseActivity;
import app.activity.callback.ActivityCallbacks;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;

public class StatusBackupFragment extends BaseViewHolder<FeedItem> {
    public View button;

    public ActivityCallbacks resumeListener;
    /**
     * Starts as the permission state when the holder is built and is set true by startBackup.
     * ResumeListener starts a backup only while this flag is false, so a grant already handled
     * does not start the backup a second time.
     */
    public boolean autoBackupEnabled = PermissionChecker.hasStoragePermission();

    public StatusBackupFragment() {
        this.resumeListener = new ResumeListener(this);
    }

    @Override
    public void onBind() {
        super.onBind();
        button = findView(R.id.btn);
        button.setBackground(DrawableFactory.createArcDrawable(R.color.color_20c659, ResourceUtils.getDimenPx(R.dimen.radius_4), true));
        ((BaseActivity) getActivity()).registerActivityCallbacks(resumeListener);
    }

    @Override
    public void onUnbind() {
        ((BaseActivity) getActivity()).removeActivityCallback(resumeListener);
        super.onUnbind();
    }

    public void startBackup() {
        autoBackupEnabled = true;
        ViewUtils.show(getItemView());
        if (Me.getInstance().isLoggedIn()) {
            EventBus.getDefault().post(new FriendsStatusBlock());
        } else {
            EventBus.getDefault().post(new FriendsStatusInfo());
        }
        FriendsStatusReporter.reportStoragePermissionResult(7);
    }

    public void requestStoragePermission() {
        BaseActivity activity = (BaseActivity) getActivity();
        // Requests WRITE_EXTERNAL_STORAGE and reports code 1 each time a request is made.
        PermissionHelper.requestSinglePermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new BackupPermissionCallback(this, activity));
        FriendsStatusReporter.reportStoragePermissionResult(1);
    }

    @Override
    public void bind(FeedItem object, PresenterViewHolder.HolderState state) {
        super.bind(object, state);
        button.setOnClickListener(v -> {
            requestStoragePermission();
            FriendsStatusReporter.reportStartNowClick();
        });
        // A request is made on every bind, not only on a button click.
        requestStoragePermission();
    }
}
