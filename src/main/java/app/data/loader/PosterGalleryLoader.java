/*
 * Loads pages of gallery items from the media API by cursor, 20 per request, writing each fetched
 * page to a one-hour disk cache. createCacheObservable offers that cached page as a separate
 * source. Both paths pass through throttle, so a result takes at least 350 ms from assembly.
 */
package app.data.loader;

import android.os.SystemClock;

import app.activity.pagestats.ErrorReporter;
import app.diskcache.JsonDiskCache;
import app.feed.response.PagedResponse;
import app.talrolia.api.MediaApiHolder;
import app.media.list.MediaListResponse;
import app.model.feed.GalleryItem;
import app.net.paging.PagedResponseHandler;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class PosterGalleryLoader extends PagedResponseHandler<MediaListResponse, GalleryItem> {
    public static final long CACHE_DURATION = TimeUnit.HOURS.toMillis(1);

    // Keeps each load taking at least 350 ms.
    public void throttle(long requestTimeMillis) {
        long min = 350;
        long elapsedRealTimeMills = SystemClock.elapsedRealtime() - requestTimeMillis;
        if (elapsedRealTimeMills < min) {
            try {
                Thread.sleep(min - elapsedRealTimeMills);
            } catch (Throwable th) {
                ErrorReporter.reportError(th);
            }
        }
    }

    public boolean isCacheEnabled() {
        return true;
    }

    @Override
    public Observable<MediaListResponse> createCacheObservable() {
        final long requestTime = SystemClock.elapsedRealtime();
        return Observable.<MediaListResponse>fromCallable(() -> {
            MediaListResponse mediaListResponse = JsonDiskCache.get("poster_gallery_cache", MediaListResponse.class);
            // A miss is signalled as an error rather than an empty response, and it skips the
            // throttle wait.
            if (mediaListResponse == null) {
                throw new Exception("no cache.");
            }

            throttle(requestTime);
            return mediaListResponse;
        })
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER);
    }

    @Override
    public Observable<MediaListResponse> createObservable() {
        long requestTime = SystemClock.elapsedRealtime();
        long expireAt = System.currentTimeMillis() + CACHE_DURATION;
        PagedResponse response = getLatestPage();

        // Without a previous page the cursor stays null, which requests the first page.
        String cursor = null;
        if (response != null) {
            cursor = response.getCursor();
        }

        // Every page is stored under the same key, so the cache holds only the last page fetched,
        // expiring one hour after this chain was assembled. The cache write runs before throttle,
        // so its time counts toward the 350 ms.
        return MediaApiHolder.getApi().fetchGalleryPage(cursor, 20)
                .map(new ResponseMapper<>())
                .doOnNext(mediaListResponse -> JsonDiskCache.put("poster_gallery_cache", mediaListResponse, MediaListResponse.class, expireAt))
                .doOnNext(mediaListResponse -> throttle(requestTime));
    }
}
