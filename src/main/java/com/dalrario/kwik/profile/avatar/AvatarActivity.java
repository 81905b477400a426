/*
 * Opens the avatar screen. start() packs the user and the avatar info into the intent under "user"
 * and "avatarBig". createFragment then passes the whole extras bundle to AvatarFragment as its
 * arguments, so those keys are what the fragment receives.
 */
package com.dalrario.kwik.profile.avatar;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.UserInfo;

import app.activity.BaseActivity;
import app.common.main.base.activity.SingleFragmentActivity;
import profile.avatar.AvatarFragment;

public class AvatarActivity extends SingleFragmentActivity {
    @Override
    public String getPageUrl() {
        return "ks://gifshowprofile/avatar";
    }

    @Override
    public String getPageName() {
        return "PROFILE_AVATAR";
    }

    public static void start(BaseActivity activity, QUser user, UserInfo mAvatarUserInfo) {
        Intent intent = new Intent(activity, AvatarActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("avatarBig", mAvatarUserInfo);
        activity.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        // getExtras returns null when the intent has no extras, leaving the fragment without
        // arguments.
        Fragment avatarFragment = new AvatarFragment();
        avatarFragment.setArguments(getIntent().getExtras());
        return avatarFragment;
    }
}
