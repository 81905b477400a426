/*
 * Wraps the AwesomeCache static API and initialises it lazily on first use, with the app's native
 * video cache directory and a fixed size. Every public operation calls ensureInitialized first, so
 * callers need no set-up call.
 */
package app.torlato;

import com.kwai.cache.AwesomeCache;
import com.kwai.cache.AwesomeCacheInitConfig;
import com.kwai.cache.CacheTask;

import app.bridge.StorageDirs;
import app.core.bridge.context.AppContext;

public final class VodCacheManager {
    public static boolean initialized;

    public VodCacheManager() {
    }

    /**
     * Synchronized so that concurrent first calls initialise only once. The flag is set only after
     * init returns, so an init that throws is tried again on the next call.
     */
    public static synchronized void ensureInitialized() {
        if (!initialized) {
            String cachePath = StorageDirs.getVideoNativeCacheDir().getAbsolutePath();
            // 134217728 is 128 × 1024 × 1024 bytes.
            long cacheSize = 134217728L;
            AwesomeCacheInitConfig.init(AppContext.getContext(), cachePath, cacheSize);
            initialized = true;
        }
    }

    public static void setCacheEnabled(boolean enabled) {
        ensureInitialized();
        AwesomeCache.globalEnableCache(enabled);
    }

    public static boolean isFullyCached(String videoUrl) {
        ensureInitialized();
        return AwesomeCache.isFullyCached(videoUrl);
    }

    public static CacheTask newExportTask(String originUrl, String cacheKey, String destFileDir, String fileName) {
        ensureInitialized();
        return AwesomeCache.newExportCachedFileTask(originUrl, cacheKey, destFileDir, fileName);
    }

    public static void clearCache() {
        ensureInitialized();
        AwesomeCache.clearCacheDir();
    }
}
