/*
 * Installs LeakWatcher in the application, except in the process that LeakWatcher uses for its own
 * analysis, where installing it is skipped.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;
import app.leak.LeakWatcher;

public class LeakCanaryInitModule extends InitModule {

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        if (LeakWatcher.isAnalyzerProcess(application)) {
            return;
        }
        LeakWatcher.install(application);
    }
}
