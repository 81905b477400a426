/*
 * Process-wide holder of the camera config state. init builds the store and applier once, and
 * applyConfig then loads the cached "valsalor" parameters and subscribes CameraConfigListener for
 * later pushes. init, applyConfig, getParams and the listener all synchronize on one lock object.
 */
package valsalor.config;

import android.content.Context;

import com.kwai.video.kscamerakit.params.CameraResponseParams;

import camerakit.log.CameraLogger;
import camerakit.store.ConfigStore;
import libs.vendor.analytics.hub.AnalyticsHub;
import libs.vendor.analytics.hub.callback.ConfigListener;

public class CameraConfigManager {
    /**
     * The holder class is initialized on the first getInstance call, which the JVM does once and
     * thread-safely, so the single instance is created lazily.
     */
    private static class SingletonHolder {
        public static CameraConfigManager instance = new CameraConfigManager();

        public static CameraConfigManager getInstance() {
            return instance;
        }
    }

    public static CameraConfigManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public Object lock;
    public CameraConfigApplier configApplier;
    public boolean initialized;
    public boolean configLoaded;
    public ConfigStore configStore;
    public ConfigListener listener;
    public Context appContext;

    public CameraConfigManager() {
        lock = new Object();
        initialized = false;
        configLoaded = false;
        listener = new CameraConfigListener(this);
    }

    /**
     * Repeat calls return at once. Only the application context is kept, whatever context is
     * passed.
     */
    public void init(Context context) {
        synchronized (lock) {
            if (initialized) {
                return;
            }
            appContext = context.getApplicationContext();
            configStore = new ConfigStore(appContext);
            configApplier = new CameraConfigApplier(appContext);
            initialized = true;
        }
    }

    public ConfigStore getConfigStore() {
        return configStore;
    }

    /**
     * Returns null until init has run.
     */
    public CameraConfigApplier getParams() {
        synchronized (lock) {
            return configApplier;
        }
    }

    /**
     * Does nothing before init and runs at most once after it. It passes fromServer=false, so the
     * cached set only replaces the parameters; later pushes go through the listener with true.
     */
    public void applyConfig() {
        synchronized (lock) {
            if (initialized && !configLoaded) {
                CameraLogger.debug("ValsaLor", "set config");
                CameraResponseParams params = (CameraResponseParams) AnalyticsHub.getInstance().getConfigProvider().
                        getObject("valsalor", CameraResponseParams.class);
                configApplier.applyParams(params, false);
                AnalyticsHub.getInstance().getConfigProvider().registerListener("valsalor", listener);
                configLoaded = true;
            }
        }
    }

    public static Object getLock(CameraConfigManager manager) {
        return manager.lock;
    }

    public static CameraConfigApplier getConfigApplier(CameraConfigManager manager) {
        return manager.configApplier;
    }
}
