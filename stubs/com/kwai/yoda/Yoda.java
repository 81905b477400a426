// stand-in for the Yoda web container SDK's entry point: keeps the init config and the container config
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
     * reached, so the config keeps what the app set.
     */
    public void requestConfig() {
    }

    /** The SDK asks the host app; here the app's own activity tracking answers. */
    public boolean isForeground() {
        return app.core.bridge.context.AppContext.isAppForeground();
    }

    public YodaConfig getConfig() {
        return config;
    }
}
