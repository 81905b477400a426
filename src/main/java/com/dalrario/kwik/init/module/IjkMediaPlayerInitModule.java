/*
 * On the IO thread pool, this turns the VOD cache on and then initializes the player, so the cache
 * flag is already set when PlayerInitializer.initialize runs.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;
import app.torlato.PlayerInitializer;
import app.torlato.VodCacheManager;
import app.util.ThreadPools;

public class IjkMediaPlayerInitModule extends InitModule {
    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        ThreadPools.IO_EXECUTOR.submit(() -> {
            VodCacheManager.setCacheEnabled(true);
            PlayerInitializer.initialize();
        });
    }
}
