/*
 * Handles the outcome of the storage-permission request started from the draft entry. On grant, it
 * opens the drafts screen through the registered DraftModuleBridge and logs the click. On denial,
 * it shows a toast that depends on whether the system will ask again. When told to, it also shows
 * a permission dialog.
 */
package app.profile.draft;

import android.content.Intent;

import com.dalrario.kwik.module.impl.draft.DraftModuleBridge;
import com.dalrario.kwik.profile.R;
import com.dalrario.kwik.util.ToastUtil;

import androidx.fragment.app.FragmentActivity;

import app.common.PermissionHelper;
import app.event.stats.ProfileStats;
import app.proxy.ProxyRegistry;

public class DraftPermissionCallback implements PermissionHelper.PermissionListener {

    public final DraftEntryPresenter presenter;

    public DraftPermissionCallback(DraftEntryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDenied(String permission, boolean denied, boolean neverAskAgain, boolean showDialog) {
        // A first denial and a "never ask again" denial get different toasts. When denied is
        // false, no toast is shown here.
        if (denied) {
            if (!neverAskAgain) {
                ToastUtil.normal(R.string.first_deny_enter_draft_toast);
            } else {
                ToastUtil.normal(R.string.not_ask_deny_enter_draft_toast);
            }
        }

        // showDialog is checked separately from denied, so a toast and the dialog can both appear
        // for one result. The dialog's last callback shows the never-ask toast.
        if (showDialog) {
            PermissionHelper.showPermissionDialogWithCallbacks(
                    (FragmentActivity) presenter.getContext(),
                    R.string.photo_detail_download_permission_title,
                    R.string.access_storage_permission_desc,
                    null,
                    () -> ToastUtil.normal(R.string.not_ask_deny_enter_draft_toast));
        }
    }

    @Override
    public void onGranted(String permission, boolean OnKnowMe) {
        // The intent is built by the bridge registered in ProxyRegistry and started from the entry
        // presenter's context.
        Intent intent = ProxyRegistry.get(DraftModuleBridge.class).buildDraftIntent();
        presenter.getContext().startActivity(intent);
        ProfileStats.logDraftClick();
    }
}
