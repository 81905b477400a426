/*
 * Edits the signed-in user's profile through a ProfileEditPresenter bound to the activity's
 * content view. buildIntent carries whether the description field gets focus, plus the transition
 * animations for opening and closing. onCreate finishes at once for a logged-out user, so the back
 * key and onDestroy must cope with a presenter that was never created.
 */
package com.dalrario.kwik.profile.edit;

import android.content.Intent;
import android.os.Bundle;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.profile.R;

import app.profile.edit.ProfileEditPresenter;
import app.activity.BaseActivity;
import app.core.bridge.context.AppContext;

public class UserInfoEditActivity extends BaseActivity {
    public ProfileEditPresenter presenter;

    public static Intent buildIntent(boolean editDesc) {
        Intent intent = new Intent(AppContext.getContext(), UserInfoEditActivity.class);
        intent.putExtra("focus_desc_edit_text", editDesc);
        intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
        intent.putExtra("start_exit_page_animation", R.anim.scale_down);
        intent.putExtra("finish_enter_page_animation", R.anim.scale_up);
        intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);
        return intent;
    }

    /**
     * presenter is null when onCreate returned early for a logged-out user, hence the check before
     * release.
     */
    @Override
    public void onDestroy() {
        if (this.presenter != null) {
            this.presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public String getPageUrl() {
        return "ks://gifshowprofile";
    }

    @Override
    public int getPageCategory() {
        return 1;
    }

    @Override
    public int getPageId() {
        return 42;
    }

    @Override
    public String getPageName() {
        return "PERSONAL_PROFILE_EDIT";
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_edit);
        // finish() does not stop this method, so the return is what keeps a presenter from being
        // created for a logged-out user.
        if (!Me.getInstance().isLoggedIn()) {
            finish();
            return;
        }
        this.presenter = new ProfileEditPresenter();
        this.presenter.create(findViewById(android.R.id.content));
        this.presenter.bind(null, null);
    }

    /**
     * With unsaved changes, back shows the presenter's discard dialog instead of leaving; without
     * a presenter, back behaves normally.
     */
    @Override
    public void onBackPressed() {
        if (this.presenter == null || !this.presenter.hasChanges()) {
            super.onBackPressed();
        } else {
            this.presenter.showDiscardDialog();
        }
    }
}
