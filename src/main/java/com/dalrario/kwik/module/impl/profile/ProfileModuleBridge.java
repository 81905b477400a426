/*
 * Declares the profile module's entry points. It creates two presenter types, and builds Intents
 * from a QUser, from GuestProfileIntentParams, or with no arguments.
 */
package com.dalrario.kwik.module.impl.profile;

import android.content.Intent;

import com.dalrario.kwik.entity.QUser;

import app.proxy.Availability;
import app.guest.profile.GuestProfileFeedPresenter;
import app.guest.profile.GuestProfileTabPresenter;

public interface ProfileModuleBridge extends Availability {
	GuestProfileFeedPresenter createProfileFragment();

	GuestProfileTabPresenter createMyProfileFragment();

	Intent buildProfileIntent(QUser user);

	Intent buildMyDownLoadIntent();

	/**
	 * Overload of the QUser variant; the compiler picks between them by the static argument type.
	 */
	Intent buildProfileIntent(GuestProfileIntentParams params);
}
