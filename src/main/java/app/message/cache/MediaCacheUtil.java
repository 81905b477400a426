/*
 * Resolves the local path of a file message: a path already held in UriCache is returned at once,
 * otherwise a download through MediaPathSource starts on the async scheduler and emits the saved
 * path.
 */
package app.message.cache;

import android.net.Uri;
import android.text.TextUtils;

import f.l.i.message.FileMessage;
import app.chat.support.UriCache;
import app.network2.SchedulerPools;
import io.reactivex.Observable;

public final class MediaCacheUtil {

    public static Uri getCachedUri(FileMessage media) {
        return UriCache.getInstance().getUri(media);
    }

    public static String getCachedPath(FileMessage media) {
        Uri uri = getCachedUri(media);
        // No cache entry gives an empty string, which getCachedPathObservable treats as not
        // cached.
        return uri != null ? uri.getPath() : "";
    }

    public static Observable<String> getCachedPathObservable(FileMessage media) {
        if (!TextUtils.isEmpty(getCachedPath(media))) {
            return Observable.just(getCachedPath(media));
        }
        return Observable.create(new MediaPathSource(media)).subscribeOn(SchedulerPools.ASYNC_SCHEDULER);
    }
}
