package app.prefetch2.config;

import app.prefetch2.DeviceNetUtils;
import app.prefetch2.PrefetchConfig;

/**
 * A preloader config whose preload length, parallel downloads and plain-URL byte count depend on
 * the network type (see DeviceNetUtils); a limit of 0 means no preloading on that network.
 */
public class PrefetchSizeConfig extends PrefetchConfig {
    long wifiPreloadMs;
    long mobilePreloadMs;
    int wifiConcurrentLimit;
    int mobileConcurrentLimit;
    long wifiPreloadBytes;
    long mobilePreloadBytes;

    public long getPreloadMs(int netType) {
        return netType == DeviceNetUtils.NET_WIFI ? wifiPreloadMs : mobilePreloadMs;
    }

    public int getConcurrentLimit(int netType) {
        if (netType == DeviceNetUtils.NET_NONE) {
            return 0;
        }
        return netType == DeviceNetUtils.NET_WIFI ? wifiConcurrentLimit : mobileConcurrentLimit;
    }

    public long getOfflinePreloadSize(int netType) {
        return netType == DeviceNetUtils.NET_WIFI ? wifiPreloadBytes : mobilePreloadBytes;
    }
}
