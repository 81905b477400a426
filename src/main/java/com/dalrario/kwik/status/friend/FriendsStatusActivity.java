package com.dalrario.kwik.status.friend;

import androidx.fragment.app.Fragment;

import app.common.main.base.activity.SingleFragmentActivity;
import app.status.ui.StatusFragment;

public class FriendsStatusActivity extends SingleFragmentActivity {
    @Override
    public Fragment createFragment() {
        return new StatusFragment();
    }

    /**
     * This page has no url and returns an empty string instead.
     */
    @Override
    public String getPageUrl() {
        return "";
    }

    @Override
    public String getPageName() {
        return "STATUS";
    }
}
