package com.dalrario.kwik.platformfriends;

import androidx.fragment.app.Fragment;

import app.common.main.base.activity.SingleFragmentActivity;
import f.j.d.friends.FacebookFriendsFragment;

public class FacebookFriendsActivity extends SingleFragmentActivity {
    @Override
    public Fragment createFragment() {
        return new FacebookFriendsFragment();
    }

    @Override
    public int getPageCategory() {
        // Kept distinct from ContactsActivity's 10.
        return 11;
    }

    @Override
    public String getUrl() {
        return "ks://recommend/platform/facebook";
    }

    @Override
    public String getPageName() {
        return "FACEBOOK_FRIENDS";
    }
}
