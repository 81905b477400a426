/*
 * Hosts AtUserListFragment as this page's single fragment and gives the base activity fixed page
 * identity values: a url, category 1, page id 74 and a name.
 */
package com.dalrario.kwik.atuser;

import androidx.fragment.app.Fragment;

import app.atuser.AtUserListFragment;
import app.common.main.base.activity.SingleFragmentActivity;

public class AtUserActivity extends SingleFragmentActivity {
    @Override
    public String getPageUrl() {
        return "ks://profile/at_user_list";
    }

    @Override
    public int getPageCategory() {
        return 1;
    }

    @Override
    public int getPageId() {
        return 74;
    }

    @Override
    public String getPageName() {
        return "SELECT_FRIENDS";
    }

    @Override
    public Fragment createFragment() {
        return new AtUserListFragment();
    }
}
