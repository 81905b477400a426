/*
 * Declares the poster module's Intent builder from PosterIntentParams, an InitModule factory and a
 * boolean status query, plus Availability.
 */
package com.dalrario.kwik.module.impl.poster;

import android.content.Intent;

import app.init.InitModule;
import app.proxy.Availability;

public interface PosterModuleBridge extends Availability {
    Intent buildPosterIntent(PosterIntentParams params);

    InitModule createPosterInitModule();

    boolean hasNewPoster();
}
