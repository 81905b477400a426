// Stand-in for the vendor cache's offline task builder (one url, a byte range).
package com.kwai.cache;

public class OfflineCacheTaskBuilder {
    private final String url;
    private final String cacheKey;
    private final String host;
    private final AwesomeCacheCallback callback;
    private long length;

    public OfflineCacheTaskBuilder(String url, String cacheKey, String host, AwesomeCacheCallback callback) {
        this.url = url;
        this.cacheKey = cacheKey;
        this.host = host;
        this.callback = callback;
    }

    public OfflineCacheTaskBuilder setCacheMode(int mode) {
        return this;
    }

    public OfflineCacheTaskBuilder setPos(long pos) {
        return this;
    }

    public OfflineCacheTaskBuilder setLen(long length) {
        this.length = length;
        return this;
    }

    public OfflineCacheTaskBuilder setSocketBufSizeKb(int sizeKb) {
        return this;
    }

    public OfflineCacheTaskBuilder setReadTimeoutMs(int timeoutMs) {
        return this;
    }

    public OfflineCacheTaskBuilder setConnectTimeoutMs(int timeoutMs) {
        return this;
    }

    public OfflineCacheTaskBuilder setCacheUpstreamType(int type) {
        return this;
    }

    public OfflineCacheVodTask build() {
        return new OfflineCacheVodTask(url, cacheKey, host, length, callback);
    }
}
