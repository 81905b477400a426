package com.dalrario.kwik.init.module;

import app.init.InitModule;
import app.net.api.ApiClient;

/**
 * Holds the host resolver's lookups while the app is in the background and lets them go on again
 * when it returns.
 */
public class DnsResolverInitModule extends InitModule {

    @Override
    public void onBackground() {
        super.onBackground();
        ApiClient.getResolver().pause();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        ApiClient.getResolver().resumeResolving();
    }
}
