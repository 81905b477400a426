/*
 * Declares how callers turn BeldeMexIntentParams into an Intent, alongside the inherited
 * Availability contract.
 */
package com.dalrario.kwik.module.impl.mv.library;

import android.content.Intent;

import app.proxy.Availability;

public interface BeldeMexModuleBridge extends Availability {
    Intent buildBeldeMexIntent(BeldeMexIntentParams params);
}
