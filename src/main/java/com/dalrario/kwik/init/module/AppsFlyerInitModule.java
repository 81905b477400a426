/*
 * Starts the AppsFlyer analytics singleton with the application context when the process creates
 * its Application.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.analytics.AppsFlyerAnalytics;
import app.init.InitModule;

public class AppsFlyerInitModule extends InitModule {

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        AppsFlyerAnalytics.getInstance().init(application);
    }
}
