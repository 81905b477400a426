/*
 * Initializes the FirebaseAnalytics2 wrapper with the Application through the base class's
 * runInBackground, so application creation does not wait for it.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.analytics.FirebaseAnalytics2;
import app.init.InitModule;

public final class FirebaseInitModule extends InitModule {
    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        runInBackground(() -> {
            FirebaseAnalytics2.getInstance().init(application);
        });
    }
}
