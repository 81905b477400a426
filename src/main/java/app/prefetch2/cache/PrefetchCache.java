/*
 * Implements PrefetchCallback by writing each callback as one info line under the tag
 * "PrefetchCache". Nothing is stored, and no callback changes any preload state.
 */
package app.prefetch2.cache;

import android.util.SparseArray;

import app.prefetch2.PrefetchCallback;
import app.prefetch2.PrefetchLog;
import app.prefetch2.PreloadStat;

/** Where the preloader's results go: each one is written to the preload log. */
public class PrefetchCache implements PrefetchCallback {

    @Override
    public void onPreloadFinished(String key, int priority, String url, int stopReason,
                                               int position, int prefetchMode, PreloadStat prefetchStat) {
        // Logs the key, stop reason, byte position, mode and URL. Priority and prefetchStat are
        // dropped.
        PrefetchLog.info("PrefetchCache", String.format("%s stop:%d bytes:%d mode:%d url:%s",
                key, stopReason, position, prefetchMode, url));
    }

    @Override
    public void onSnapshot(SparseArray<Integer> array, int reason) {
        // The task array prints through SparseArray.toString, for example "{1=3, 2=2}".
        PrefetchLog.info("PrefetchCache", "paused, reason:" + reason + ", tasks:" + array);
    }

    @Override
    public void onSuccess(SparseArray<Integer> array) {
        PrefetchLog.info("PrefetchCache", "finished, tasks:" + array);
    }

    @Override
    public void onProgress(SparseArray<Integer> array, int progress) {
        PrefetchLog.info("PrefetchCache", "progress:" + progress + ", tasks:" + array);
    }

    @Override
    public void onError(SparseArray<Integer> array) {
        // Only the task array is logged, because this callback carries no error code.
        PrefetchLog.info("PrefetchCache", "resumed after error, tasks:" + array);
    }

    @Override
    public void onPlayerRelease(String playUrl, int code, String cdnIp, int cacheSize, int transTimeMs,
                                int despTimeMs, PreloadStat prefetchStat) {
        // Only the URL and the code are logged. The CDN IP, cache size, times and stat are
        // dropped.
        PrefetchLog.info("PrefetchCache", "player released:" + playUrl + ", code:" + code);
    }
}
