package com.dalrario.kwik.init.module;

import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;

import app.init.InitModule;

/**
 * Marks the first feed request of a process as a cold-start request; the feed that sends it
 * clears the flag.
 */
public class AdColdStartInitModule extends InitModule {

    public static final AtomicBoolean COLD_START = new AtomicBoolean(false);

    public static AtomicBoolean getColdStartFlag() {
        return COLD_START;
    }

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        COLD_START.set(true);
    }
}
