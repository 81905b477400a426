/*
 * Installs a crash handler at application create as the default uncaught exception handler for
 * threads that have no handler of their own, replacing any earlier default.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;
import app.feed.report.CrashHandler;

public final class UncaughtExceptionInitModule extends InitModule {
    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }
}
