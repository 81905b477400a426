package com.dalrario.kwik.platformfriends;

import androidx.fragment.app.Fragment;

import app.common.main.base.activity.SingleFragmentActivity;

public class ContactsActivity extends SingleFragmentActivity {
    @Override
    public Fragment createFragment() {
        return new ContactsListFragment();
    }

    @Override
    public int getPageCategory() {
        // Kept distinct from FacebookFriendsActivity's 11.
        return 10;
    }

    @Override
    public String getUrl() {
        return "ks://contactslist";
    }


    @Override
    public String getPageName() {
        return "CONTACT_FRIENDS";
    }
}
