/*
 * Deletes the app's on-disk caches (the files, record and image-cache directories, the VOD player
 * cache and the JSON disk cache), then resets the stored cache-size figure to zero.
 * clearCacheAsync runs the same work on the IO executor, while clearAllCaches runs on the caller's
 * thread.
 */
package app.common;

import app.bridge.AppPreferences;
import app.bridge.StorageDirs;
import app.torlato.VodCacheManager;
import app.util.ThreadPools;
import app.diskcache.JsonDiskCache;
import app.util.file.FileUtils2;

public final class CacheCleaner {
    /**
     * 清除所有缓存
     */
    public static void clearCacheAsync() {
        ThreadPools.IO_EXECUTOR.submit(() -> clearAllCaches());
    }

    /**
     * 清除所有缓存
     */
    public static void clearAllCaches() {
        // The files directory also holds the clip and re-edit files written by MusicClipManager
        // and ReEditUtils, so those are removed here too.
        FileUtils2.clearDirectory(StorageDirs.getFilesDir());
        FileUtils2.clearDirectory(StorageDirs.getRecordDir());
        FileUtils2.clearDirectory(StorageDirs.getImageCacheDir());
        VodCacheManager.clearCache();
        JsonDiskCache.clear();
        AppPreferences.setCaculateCacheSize(0L);
    }
}
