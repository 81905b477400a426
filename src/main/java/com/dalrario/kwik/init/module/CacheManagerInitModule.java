package com.dalrario.kwik.init.module;

import android.app.Application;

import java.io.File;

import app.diskcache.JsonDiskCache;
import app.init.InitModule;
import app.net.api.JsonUtils;
import app.torlato.VodCacheManager;

/**
 * Opens the JSON disk cache that lists and configs read at start, and sets up the video cache in
 * the background before the first feed plays.
 */
public class CacheManagerInitModule extends InitModule {

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        JsonDiskCache.init(new JsonDiskCache.CacheConfig(new File(application.getCacheDir(), "json"), JsonUtils.GSON));
        runInBackground(VodCacheManager::ensureInitialized);
    }
}
