/*
 * Receives the result of the storage permission request made by LocalMusicFragment. A grant hides
 * the fragment's overlay and reloads the list. A denial shows a toast chosen by the denial kind,
 * and may also open an explanation dialog.
 */
package app.music.local;

import android.view.View;

import com.dalrario.kwik.music.R;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.BaseActivity;
import app.common.PermissionHelper;

public class LocalPermissionListener implements PermissionHelper.PermissionListener {
    public final LocalMusicFragment fragment;

    public LocalPermissionListener(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onGranted(String permission, boolean isNowDenied) {
        // Depends on initViews having run, because the overlay field is null before then.
        LocalMusicFragment.getNoPermissionView(fragment).setVisibility(View.GONE);
        fragment.refresh();
    }

    @Override
    public void onDenied(String permission, boolean isDeny, boolean isNoAskDeny, boolean immediateDialog) {
        // A first denial and a never-ask-again denial get different toasts; when isDeny is false,
        // no toast is shown here.
        if (isDeny) {
            if (!isNoAskDeny) {
                ToastUtil.normal(R.string.first_deny_local_music_toast);
            } else {
                ToastUtil.normal(R.string.not_ask_deny_local_music_toast);
            }
        }
        if (immediateDialog) {
            // The first callback is null and the second shows the never-ask-again toast.
            PermissionHelper.showPermissionDialogWithCallbacks((BaseActivity) fragment.getActivity(), R.string.photo_detail_download_permission_title, R.string.access_storage_permission_desc,
                    null, () -> ToastUtil.normal(R.string.not_ask_deny_local_music_toast));
        }
    }
}
