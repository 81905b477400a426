// Stand-in for the vendor preloader's task base: one preload read into the cache stand-in.
package com.kwai.hodor;

import com.kwai.cache.AcCallBackInfo;
import com.kwai.cache.AwesomeCache;
import com.kwai.cache.AwesomeCacheCallback;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractHodorTask {
    final String url;
    final Map<String, String> headers;
    final AtomicBoolean cancelled = new AtomicBoolean();
    String cacheKey;
    long preloadBytes;
    int mainPriority;
    AwesomeCacheCallback callback;

    AbstractHodorTask(String url, Map<String, String> headers, String cacheKey) {
        this.url = url;
        this.headers = headers;
        this.cacheKey = cacheKey == null ? url : cacheKey;
    }

    public void setUpstreamType(int type) {
    }

    public void setMainPriority(int priority) {
        mainPriority = priority;
    }

    public void setAwesomeCacheCallback(AwesomeCacheCallback callback) {
        this.callback = callback;
    }

    public void cancel() {
        cancelled.set(true);
    }

    void run() {
        AwesomeCache.download(url, cacheKey, headers, preloadBytes, cancelled, new AcCallBackInfo(), callback);
    }
}
