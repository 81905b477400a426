/*
 * Contract that builds an Intent from a context and AtUserParams, alongside inherited Availability
 * members.
 */
package com.dalrario.kwik.module.impl.atuser;

import android.content.Context;
import android.content.Intent;

import app.proxy.Availability;

public interface AtUserModuleBridge extends Availability {

  Intent buildAtUserIntent(Context context, AtUserParams params);

}
