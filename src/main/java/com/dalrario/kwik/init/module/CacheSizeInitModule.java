package com.dalrario.kwik.init.module;

import android.app.Application;

import app.bridge.AppPreferences;
import app.init.InitModule;
import app.util.file.FileUtils2;

/**
 * Measures the cache folders once the home screen is up and keeps the total where the settings page and the
 * cache cleaner read and reset it.
 */
public class CacheSizeInitModule extends InitModule {

    public Application application;

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        this.application = application;
    }

    @Override
    public void onHomeActivityLoadFinishedOrAfterCreate10s() {
        super.onHomeActivityLoadFinishedOrAfterCreate10s();
        runInBackground(() -> {
            long size = FileUtils2.getDirectorySize(application.getCacheDir())
                    + FileUtils2.getDirectorySize(application.getExternalCacheDir());
            AppPreferences.setCaculateCacheSize(size);
        });
    }
}
