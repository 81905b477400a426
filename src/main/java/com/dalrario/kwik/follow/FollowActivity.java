/*
 * Hosts the follow list page. onCreate reads FollowIntentParams from the launching intent before
 * the base onCreate, and createFragment then picks the single fragment to show. A tabbed fragment
 * is used only when the source equals the signed-in user's id and followType is 1; otherwise a
 * single-list fragment is used.
 */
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

    @Override
    public Fragment createFragment() {
        if (intentParams == null || TextUtils.isEmpty(intentParams.source)) {
            return null;
        }
        // True only when the list belongs to the signed-in user, by exact string comparison with
        // the user id.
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
        // The base onCreate always runs. Without params carrying a non-empty source, createFragment
        // supplies no fragment and the activity finishes.
        if (getIntent() != null) {
            // Read ahead of super.onCreate so that intentParams is already set if the base class
            // calls createFragment during it. The key matches the one FollowModuleBridgeImpl
            // writes.
            intentParams = getIntent().getParcelableExtra("extra_follow_params");
        }

        super.onCreate(savedInstanceState);
        if (intentParams == null || TextUtils.isEmpty(intentParams.source)) {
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
