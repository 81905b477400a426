/*
 * Handles the result of the download permission request for one feed. When granted, it shows the
 * download choice dialog, and that dialog's callback posts work to the root view that may trigger
 * the rating prompt and then refreshes the download count. When denied, it shows a toast and, if
 * requested, a settings dialog whose confirm action sets DownloadPresenter.initialized so that
 * ActivityResumeListener asks again on the next resume.
 */
package app.detail.presenter;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.util.ToastUtil;

import app.common.PermissionHelper;
import app.download.DownloadDialog;
import app.rating.RatingTrigger;

public class DownloadPermissionListener implements PermissionHelper.PermissionListener {

    public final DownloadPresenter presenter;
    public final DetailFeed feed;

    public DownloadPermissionListener(DownloadPresenter presenter,
            DetailFeed feed) {
        this.presenter = presenter;
        this.feed = feed;
    }

    @Override
    public void onGranted(String permission, boolean never) {
        DownloadDialog.showDownloadChoice(((DetailPageContext) presenter.getPageContext()).activity, feed,
                () -> presenter.getRootView().post(() -> {
                    // By the time the posted block runs, the page context may be gone or the
                    // activity finishing; only the rating prompt is skipped then, and the count
                    // update still runs.
                    if (presenter.getPageContext() != null
                            && !((DetailPageContext) presenter.getPageContext()).activity.isFinishing()) {
                        RatingTrigger.onLaunch(((DetailPageContext) presenter.getPageContext()).activity);
                    }
                    presenter.updateDownloadCount();
                }));
    }

    @Override
    public void onDenied(String permission, boolean denied, boolean neverAsk,
            boolean showSettings) {
        if (denied) {
            // First-deny toast when neverAsk is false and the not-ask toast when it is true; there
            // is no toast when denied is false.
            if (!neverAsk) {
                ToastUtil.normal(R.string.first_deny_download_permission_toast);
            } else {
                ToastUtil.normal(R.string.not_ask_deny_download_permission_toast);
            }
        }
        if (showSettings) {
            PermissionHelper.showPermissionDialogWithCallbacks(((DetailPageContext) presenter.getPageContext()).activity,
                    R.string.photo_detail_download_permission_title,
                    R.string.photo_detail_download_permission_desc,
                    () -> presenter.initialized = true,
                    () -> ToastUtil.normal(R.string.not_ask_deny_download_permission_toast));
        }
    }
}
