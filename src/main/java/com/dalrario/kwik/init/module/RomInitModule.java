/*
 * Runs DeviceUtils.initRom through runInBackground during application creation, so the calling
 * thread does not wait for it.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;
import app.util.DeviceUtils;

public final class RomInitModule extends InitModule {
    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        runInBackground(DeviceUtils::initRom);
    }
}
