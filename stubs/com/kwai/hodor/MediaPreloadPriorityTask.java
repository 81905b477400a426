// Stand-in for the vendor preloader's plain-url preload task.
package com.kwai.hodor;

import java.util.Map;

public class MediaPreloadPriorityTask extends AbstractHodorTask {
    public MediaPreloadPriorityTask(String url, Map<String, String> headers, String cacheKey) {
        super(url, headers, cacheKey);
    }

    public void setPreloadBytes(long bytes) {
        preloadBytes = bytes;
    }
}
