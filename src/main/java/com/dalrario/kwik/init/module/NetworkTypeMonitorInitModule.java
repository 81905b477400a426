/*
 * Registers NetworkEvents on the application context through the base class's delayed background
 * runner, so network monitoring starts after startup work instead of during it.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.core.bridge.context.AppContext;
import app.init.InitModule;
import app.util.NetworkEvents;

public class NetworkTypeMonitorInitModule extends InitModule {

    public NetworkTypeMonitorInitModule() {
    }

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        runInBackgroundAfter5s(() ->
                NetworkEvents.register(AppContext.getApplication()));
    }

}
