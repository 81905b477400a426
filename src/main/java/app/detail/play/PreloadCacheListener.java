/*
 * Listens to the player's download events and asks its PreloadPresenter to preload the next item.
 * On progress it preloads only when PrefetchManager.shouldPrefetch accepts the stats. On download
 * success it preloads in every case, and when shouldPrefetch rejects the completed stats it logs
 * the cached and total sizes and reports a caught exception to Bugly.
 */
package app.detail.play;

import android.util.Log;

import app.detail.helpers.PrefetchManager;
import app.torlato.AbstractPlayerEventListener;

import com.dalrario.bugly.Bugly;

import f.l.o.f.PlaybackStats;
import f.l.o.f.c_2;

public class PreloadCacheListener extends AbstractPlayerEventListener {

    public final PreloadPresenter preloadPresenter;

    public PreloadCacheListener(PreloadPresenter preloadPresenter) {
        this.preloadPresenter = preloadPresenter;
    }

    @Override
    public void onDownloadSuccess(PlaybackStats stats) {
        super.onDownloadSuccess(stats);
        // A completed download that fails the check is logged and reported, but the preload below
        // still runs.
        if (!PrefetchManager.shouldPrefetch(stats)) {
            Log.e("DetailPlay", stats.cachedSize + " != " + stats.totalSize);
            Bugly.postCaughtException(new Exception("cacheReceipt onCompleted bug: " + stats.cachedSize + " != " + stats.totalSize));
        }
        Log.i("DetailPlay", "match preload condition in onCompleted: " + preloadPresenter.getCallerContext().getDebugInfo());
        preloadPresenter.tryPreload();
    }

    @Override
    public void onProgress(c_2 stats) {
        super.onProgress(stats);
        // Repeated progress callbacks are expected; tryPreload sets its preloaded flag, so only
        // the first accepted call per data source reaches preloadVideo.
        if (PrefetchManager.shouldPrefetch(stats)) {
            Log.i("DetailPlay", "match preload condition in onProgress: " + preloadPresenter.getCallerContext().getDebugInfo());
            preloadPresenter.tryPreload();
        }
    }
}
