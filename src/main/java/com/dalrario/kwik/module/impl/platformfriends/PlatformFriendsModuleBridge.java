/*
 * Declares two argument-free Intent factories, alongside the inherited Availability contract.
 */
package com.dalrario.kwik.module.impl.platformfriends;

import android.content.Intent;

import app.proxy.Availability;

public interface PlatformFriendsModuleBridge extends Availability {
    Intent buildFacebookFriendsIntent();

    Intent buildContactsIntent();
}
