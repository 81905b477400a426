/*
 * Returns the native-cache preload duration from the experiment config, or 2000 ms when the
 * configured value is zero.
 */
package video.preload;

import app.feature.config.ExperimentManager;

public final class NativeCacheConfig {

    public static long getNativeCachePreloadDuration() {
        long durationMs = ExperimentManager.getInstance().getConfig().mNativeCachePreloadDurationMs;
        if (durationMs == 0L) {
            durationMs = 2000L;
        }
        return durationMs;
    }

}
