/*
 * On application create, passes a cache-clearing task for the app's internal cache directory to
 * runInBackground instead of running it inline.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.bridge.CacheClearTask;
import app.init.InitModule;

public class CacheCleanUpInitModule extends InitModule {

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        runInBackground(new CacheClearTask(application.getCacheDir()));
    }
}
