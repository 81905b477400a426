/*
 * Makes the whole draft entry a tap target holding a cover and a badge child presenter. A tap
 * requests write-storage permission. DraftPermissionCallback then either opens the drafts screen
 * or reports the denial.
 */
package app.profile.draft;

import android.Manifest;

import com.dalrario.kwik.profile.R;

import androidx.fragment.app.FragmentActivity;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.PermissionHelper;

public class DraftEntryPresenter extends BaseViewHolder<Boolean> {

    public DraftEntryPresenter() {
        // Each child presenter is keyed by the view id it binds to.
        addPresenter(R.id.iv_post_cover, new DraftCoverPresenter());
        addPresenter(R.id.tv_post_badge, new DraftBadgePresenter());
    }

    public void requestStoragePermission() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        PermissionHelper.requestSinglePermission(
                (FragmentActivity) getContext(),
                permission,
                new DraftPermissionCallback(this));
    }

    @Override
    public void onBind(Boolean mediaTab, PresenterViewHolder.HolderState state) {
        super.onBind(mediaTab, state);
        // The click listener is set on every bind, and each call replaces the previous one.
        getView().setOnClickListener(v -> requestStoragePermission());
    }
}
