/*
 * Starts the video proxy at application create, but only when it reports itself as enabled;
 * otherwise nothing is started.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;
import app.shared.core.video.proxy.VideoProxy;

public class VideoProxyInitModule extends InitModule {
    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        if (VideoProxy.isEnabled()) {
            VideoProxy.start(true);
        }
    }
}
