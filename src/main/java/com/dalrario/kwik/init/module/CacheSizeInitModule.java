package com.dalrario.kwik.init.module;

import android.app.Application;

import java.io.File;

import app.bridge.AppPreferences;
import app.init.InitModule;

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
            long size = sizeOf(application.getCacheDir()) + sizeOf(application.getExternalCacheDir());
            AppPreferences.setCaculateCacheSize(size);
        });
    }

    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
