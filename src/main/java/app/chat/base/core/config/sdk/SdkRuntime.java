package app.chat.base.core.config.sdk;

/**
 * Holds the SDK settings given at init and whether a signed-in session has started.
 */
public final class SdkRuntime {
    private static final SdkRuntime INSTANCE = new SdkRuntime();

    public SdkConfig config;
    public volatile boolean started;

    public static SdkRuntime getInstance() {
        return INSTANCE;
    }

    public void setConfig(SdkConfig config) {
        this.config = config;
    }

    public void start() {
        started = true;
    }
}
