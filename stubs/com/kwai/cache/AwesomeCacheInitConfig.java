// Stand-in for the vendor cache's setup: names the cache folder.
package com.kwai.cache;

import android.content.Context;

import java.io.File;

public final class AwesomeCacheInitConfig {
    private AwesomeCacheInitConfig() {
    }

    public static void init(Context context, String cachePath, long maxCacheBytes) {
        AwesomeCache.cacheDir = new File(cachePath);
        AwesomeCache.cacheDir.mkdirs();
    }
}
