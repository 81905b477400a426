/*
 * Shortens a share link through the API and emits the short link, or the original long link when
 * the request fails. The callback hears onStart at once, then exactly one onResult on the main
 * scheduler.
 */
package app.share.helper;

import android.text.TextUtils;

import app.feed.response.ShortLinkResult;
import app.net.api.ApiClient;
import app.network2.SchedulerPools;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public final class ShareLinkFetcher {
    /**
     * TimeUnit.SECONDS.toSeconds(3) is just 3, applied as a timeout in seconds below.
     */
    public static final long TIMEOUT_SECONDS = TimeUnit.SECONDS.toSeconds(3L);

    public static Observable<String> fetchShortLink(
            final String longLink, final ShareCallback callback) {
        if (callback != null) {
            // Runs when fetchShortLink is called, before anything subscribes.
            callback.onStart();
        }
        // Falls back to the long link when shortening fails or times out
        return ApiClient.getApiService().shortenLink(longLink)
                .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .map(response -> ((ShortLinkResult) response.body())
                        .mShortlink)
                .filter(shortLink -> !TextUtils.isEmpty(shortLink)).firstOrError()
                .toObservable()
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .doOnError(throwable -> {
                    if (callback != null) {
                        callback.onResult(false, throwable, longLink);
                    }
                })
                .doOnNext(shortLink -> {
                    if (callback != null) {
                        callback.onResult(true, null, shortLink);
                    }
                })
                .onErrorReturnItem(longLink);
    }

    public interface ShareCallback {

        default void onStart() {
        }

        void onResult(boolean isSuccessful, Throwable throwable, String shortLink);
    }
}
