// Stand-in for the vendor preloader's adaptive preload task: the source is read as one url.
package com.kwai.hodor;

import java.util.Map;

public class VodAdaptivePreloadPriorityTask extends AbstractHodorTask {
    public VodAdaptivePreloadPriorityTask(String source, VodAdaptiveInit init, Map<String, String> headers) {
        super(source, headers, source);
    }

    public void setPreloadDurationMs(long durationMs) {
    }

    public String getCacheKey() {
        return cacheKey;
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
