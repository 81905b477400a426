package app.prefetch2.config;

import com.google.gson.annotations.SerializedName;

/**
 * The "ksPrefetch" SDK setting: how much to preload on Wi-Fi and on mobile networks. Missing
 * values keep the defaults below.
 */
public class PrefetchSwitch {
    @SerializedName("wifiPreloadMs")
    public long wifiPreloadMs = 3000L;
    @SerializedName("mobilePreloadMs")
    public long mobilePreloadMs = 1500L;
    @SerializedName("wifiConcurrentLimit")
    public int wifiConcurrentLimit = 2;
    @SerializedName("mobileConcurrentLimit")
    public int mobileConcurrentLimit = 1;
    @SerializedName("wifiPreloadBytes")
    public long wifiPreloadBytes = 1024 * 1024L;
    @SerializedName("mobilePreloadBytes")
    public long mobilePreloadBytes = 512 * 1024L;

    /** A null setting gives the defaults; a positive type picks the preload mode. */
    public static PrefetchSizeConfig toSizeConfig(PrefetchSwitch prefetchSwitch, int type) {
        PrefetchSwitch values = prefetchSwitch != null ? prefetchSwitch : new PrefetchSwitch();
        PrefetchSizeConfig config = new PrefetchSizeConfig();
        config.wifiPreloadMs = values.wifiPreloadMs;
        config.mobilePreloadMs = values.mobilePreloadMs;
        config.wifiConcurrentLimit = values.wifiConcurrentLimit;
        config.mobileConcurrentLimit = values.mobileConcurrentLimit;
        config.wifiPreloadBytes = values.wifiPreloadBytes;
        config.mobilePreloadBytes = values.mobilePreloadBytes;
        if (type > 0) {
            config.prefetchMode = type;
        }
        return config;
    }
}
