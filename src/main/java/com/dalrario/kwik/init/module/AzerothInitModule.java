/*
 * Initialises the Azeroth middleware once per process from the application's create hook. It
 * passes the package name, the device id, a debuggable flag read from the installed app, and a
 * switch from the test config.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.AzerothCommonParams;

import app.bridge.DeviceConfig;
import app.config.test.TestConfig;
import app.init.InitModule;

/**
 * Hands the middleware SDKs the product, the device and whether they talk to the test services.
 */
public class AzerothInitModule extends InitModule {

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        // FLAG_DEBUGGABLE comes from the manifest of the installed build, so this value is worked
        // out apart from the test-API switch passed next to it.
        boolean debuggable = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        Azeroth.get().init(new AzerothCommonParams(application.getPackageName(), DeviceConfig.getDeviceId(),
                debuggable, TestConfig.isForceAzerothTestApi()));
    }
}
