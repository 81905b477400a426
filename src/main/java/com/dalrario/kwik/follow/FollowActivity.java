package com.dalrario.kwik.follow;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.follow.FollowIntentParams;

import app.common.main.base.activity.SingleFragmentActivity;
import app.follow.profile.FollowTabFragment;
import app.follow.profile.FollowSingleFragment;

public class FollowActivity extends SingleFragmentActivity {

    public FollowIntentParams intentParams;

    /**
     * The tabbed fragment is used only for followType 1 when source equals the current user's id.
     * Every other combination gets the single list.
     */
    @Override
    public Fragment createFragment() {
        boolean canEdit = intentParams.source.equals(Me.getInstance().getUserId());
        boolean isFollows = intentParams.followType == 1;

        if (isFollows && canEdit) {
            return FollowTabFragment.newInstance(intentParams);
        } else {
            return FollowSingleFragment.newInstance(intentParams);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only with params carrying a non-empty source does the base onCreate run. createFragment
        // dereferences intentParams.source, so other cases finish instead.
        if (getIntent() == null) {
            finish();
            return;
        }

        intentParams = getIntent().getParcelableExtra("extra_follow_params");

        if (intentParams != null && !TextUtils.isEmpty(intentParams.source)) {
            super.onCreate(savedInstanceState);
        } else {
            finish();
        }
    }

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public String getPageName() {
        return "FOLLOW";
    }

    @Override
    public String getPageUrl() {
        return "ks://profile";
    }
}
