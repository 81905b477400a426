/*
 * Implements the profile module bridge: it creates the own-profile and guest-profile fragments,
 * builds intents for the download list and the guest profile screen, and reports itself available.
 */
package com.dalrario.kwik.profile;

import android.content.Intent;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.module.impl.profile.GuestProfileIntentParams;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;
import com.dalrario.kwik.profile.download.MyDownLoadActivity;
import com.dalrario.kwik.profile.guest.GuestProfileActivity;

import app.core.bridge.context.AppContext;
import app.guest.profile.GuestProfileFeedPresenter;
import app.guest.profile.GuestProfileTabPresenter;
import app.guest.profile.ProfileIntentFactory;
import app.profile.guest.GuestProfileFragment;
import f.j.d.Z.profile.MyProfileFragment;

public class ProfileModuleBridgeImpl implements ProfileModuleBridge {
    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * Intents here are built on the application context, which only fixes the target component;
     * the caller starts them from its own context.
     */
    @Override
    public Intent buildMyDownLoadIntent() {
        return new Intent(AppContext.getContext(), MyDownLoadActivity.class);
    }

    @Override
    public GuestProfileTabPresenter createMyProfileFragment() {
        return MyProfileFragment.newInstance();
    }

    @Override
    public GuestProfileFeedPresenter createProfileFragment() {
        return GuestProfileFragment.newInstance();
    }

    @Override
    public Intent buildProfileIntent(QUser user) {
        return ProfileIntentFactory.createIntent(this, user);
    }

    /**
     * The extra key must match the one GuestProfileActivity reads in onCreate, or the params
     * arrive there as null.
     */
    @Override
    public Intent buildProfileIntent(GuestProfileIntentParams params) {
        Intent intent = new Intent(AppContext.getContext(), GuestProfileActivity.class);
        intent.putExtra("guest_profile_intent_params", params);
        return intent;
    }
}
