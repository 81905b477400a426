/*
 * Handles the storage-permission result for the download tab. Denials produce toasts and, when
 * requested, a permission dialog on the tabs presenter's host activity. A grant calls back into
 * ProfileTabsPresenter, which opens the downloads page and hides the new-download dot.
 */
package app.profile.edit2;

import com.dalrario.kwik.profile.R;
import com.dalrario.kwik.util.ToastUtil;

import app.common.PermissionHelper;

public class DownloadPermissionCallback implements PermissionHelper.PermissionListener {

    public final ProfileTabsPresenter tabsPresenter;

    public DownloadPermissionCallback(ProfileTabsPresenter tabsPresenter) {
        this.tabsPresenter = tabsPresenter;
    }

    @Override
    public void onDenied(String permission, boolean denied, boolean neverAskAgain, boolean showDialog) {
        // The first denial and the never-ask-again denial use different toasts. No toast appears
        // when denied is false.
        if (denied) {
            if (!neverAskAgain) {
                ToastUtil.normal(R.string.first_deny_enter_download_toast);
            } else {
                ToastUtil.normal(R.string.not_ask_deny_enter_download_toast);
            }
        }

        if (showDialog) {
            // The host activity is cached by ProfileTabsPresenter in onInit, so this dialog relies
            // on that presenter having been initialised.
            PermissionHelper.showPermissionDialogWithCallbacks(
                    ProfileTabsPresenter.getHost(tabsPresenter),
                    R.string.photo_detail_download_permission_title,
                    R.string.access_storage_permission_desc,
                    null,
                    () -> ToastUtil.normal(R.string.not_ask_deny_enter_download_toast));
        }
    }

    @Override
    public void onGranted(String permission, boolean OnKnowMe) {
        // Goes through the static accessor rather than calling openDownloadPage directly.
        ProfileTabsPresenter.onDownloadPermissionGranted(tabsPresenter);
    }
}
