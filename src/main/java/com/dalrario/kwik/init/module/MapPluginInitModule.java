/*
 * Starts the map bridge's background initialization through runInBackground. The try/catch covers
 * only scheduling the task, not exceptions thrown later inside initInBackGround.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import com.dalrario.kwik.module.impl.map.MapModuleBridge;

import app.init.InitModule;
import app.proxy.ProxyRegistry;

public class MapPluginInitModule extends InitModule {
    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        try {
            runInBackground(() -> ProxyRegistry.get(MapModuleBridge.class).initInBackGround());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
