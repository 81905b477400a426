package app.image;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Sizes the decoded-bitmap memory cache from the heap the app may use: a quarter of it, in at most
 * 256 entries, read again each time the pipeline asks.
 */
final class RetryStartRunnable implements Supplier<MemoryCacheParams> {
    static final int MAX_CACHE_ENTRIES = 256;

    @Override
    public MemoryCacheParams get() {
        int maxCacheSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 4, Integer.MAX_VALUE);
        return new MemoryCacheParams(maxCacheSize, MAX_CACHE_ENTRIES, maxCacheSize, Integer.MAX_VALUE, maxCacheSize);
    }
}
