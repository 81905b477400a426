package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;
import app.torlato.VodCacheManager;

/**
 * Sets up the video cache in the background before the first feed plays.
 */
public class CacheManagerInitModule extends InitModule {

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        runInBackground(VodCacheManager::ensureInitialized);
    }
}
