/*
 * Does no work of its own; onApplicationCreate only runs the base class behaviour.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;

public class ModuleManagerInitModule extends InitModule {
    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
    }
}
