/*
 * Builds the intents that open ContactsActivity or FacebookFriendsActivity, both created with the
 * application context from AppContext rather than a calling activity, and always reports the
 * module as available.
 */
package com.dalrario.kwik.platformfriends;

import android.content.Intent;

import com.dalrario.kwik.module.impl.platformfriends.PlatformFriendsModuleBridge;

import app.core.bridge.context.AppContext;

public class PlatformFriendsModuleBridgeImpl implements PlatformFriendsModuleBridge {

    @Override
    public Intent buildContactsIntent() {
        return new Intent(AppContext.getContext(), ContactsActivity.class);
    }

    @Override
    public Intent buildFacebookFriendsIntent() {
        return new Intent(AppContext.getContext(), FacebookFriendsActivity.class);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
