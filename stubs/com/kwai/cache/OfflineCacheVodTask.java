// Stand-in for the vendor cache's offline (preload) task: reads the wanted bytes of a video into the cache.
package com.kwai.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class OfflineCacheVodTask {
    public static final int RESULT_FINISHED = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_STOPPED = 5;

    private final String url;
    private final String cacheKey;
    private final String host;
    private final long length;
    private final AwesomeCacheCallback callback;
    private final AtomicBoolean cancelled = new AtomicBoolean();

    OfflineCacheVodTask(String url, String cacheKey, String host, long length, AwesomeCacheCallback callback) {
        this.url = url;
        this.cacheKey = cacheKey == null ? url : cacheKey;
        this.host = host;
        this.length = length;
        this.callback = callback;
    }

    public void start(OfflineCacheVodTaskListener listener) {
        AwesomeCache.EXECUTOR.submit(() -> {
            Map<String, String> headers = null;
            if (host != null && !host.isEmpty()) {
                headers = new HashMap<>();
                headers.put("Host", host);
            }
            int reason = AwesomeCache.download(url, cacheKey, headers, length, cancelled, new AcCallBackInfo(), callback);
            if (listener != null) {
                listener.onComplete(reason == AcCallBackInfo.STOP_REASON_FINISHED ? RESULT_FINISHED
                        : reason == AcCallBackInfo.STOP_REASON_CANCELLED ? RESULT_STOPPED : RESULT_FAILED);
            }
        });
    }

    public void release() {
        cancelled.set(true);
    }

    public interface OfflineCacheVodTaskListener {
        void onComplete(int actionRet);
    }
}
