/*
 * Contract that turns FollowIntentParams into an Intent, plus inherited Availability members.
 */
package com.dalrario.kwik.module.impl.follow;

import android.content.Intent;

import app.proxy.Availability;

public interface FollowModuleBridge extends Availability {

  Intent buildFollowIntent(FollowIntentParams params);

}
