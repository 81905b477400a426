// stand-in for the Yoda web container SDK's entry point: keeps the init config and the container config, and has the
// app's hybrid manager check for offline packages
package com.kwai.yoda;

import android.app.Application;

public class Yoda {
    private static final Yoda INSTANCE = new Yoda();

    private final YodaConfig config = new YodaConfig();
    private YodaInitConfig initConfig;

    public static Yoda get() {
        return INSTANCE;
    }

    public void initConfig(Application application, YodaInitConfig initConfig) {
        this.initConfig = initConfig;
    }

    /**
     * The SDK asks its vendor's server for the container config here; that server can't be
     * reached, so the config keeps what the app set. It also asks for the offline packages
     * through the app's hybrid manager, whose requests go to the backend server.
     */
    public void requestConfig() {
        hybrid.manager.HybridManager.getInstance().preloadHybrid(null);
    }

    /** The SDK asks the host app; here the app's own activity tracking answers. */
    public boolean isForeground() {
        return app.core.bridge.context.AppContext.isAppForeground();
    }

    public YodaConfig getConfig() {
        return config;
    }
}
