// Stand-in for the vendor cache's adaptive offline task builder: the source is read as one url.
package com.kwai.cache;

public class OfflineCacheVodAdaptiveTaskBuilder {
    private final String source;
    private final AwesomeCacheCallback callback;

    public OfflineCacheVodAdaptiveTaskBuilder(String source, VodAdaptiveInit init, AwesomeCacheCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    public OfflineCacheVodAdaptiveTaskBuilder setCacheMode(int mode) {
        return this;
    }

    public OfflineCacheVodAdaptiveTaskBuilder setPos(long pos) {
        return this;
    }

    public OfflineCacheVodAdaptiveTaskBuilder setSocketBufSizeKb(int sizeKb) {
        return this;
    }

    public OfflineCacheVodAdaptiveTaskBuilder setReadTimeoutMs(int timeoutMs) {
        return this;
    }

    public OfflineCacheVodAdaptiveTaskBuilder setConnectTimeoutMs(int timeoutMs) {
        return this;
    }

    public OfflineCacheVodAdaptiveTaskBuilder setPreloadDurationMs(long durationMs) {
        return this;
    }

    public OfflineCacheVodAdaptiveTaskBuilder setCacheUpstreamType(int type) {
        return this;
    }

    public OfflineCacheVodTask build() {
        return new OfflineCacheVodTask(source, source, null, 0, callback);
    }

    public static class VodAdaptiveInit {
        public String rateConfig;
        public int devResWidth;
        public int devResHeigh;
        public int netType;
        public int lowDevice;
        public int signalStrength;
    }
}
