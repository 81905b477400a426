/*
 * Resolves a feed's video to a local file for sharing. Files already exported under the photo id
 * are returned at once, the watermarked one first. Otherwise it polls every 500 ms for a play URL
 * and takes the first non-empty one. Unless that URL already points at an existing local file, it
 * exports the player's cache for the URL into the matching cache file.
 */
package app.share.helper;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;
import com.kwai.cache.CacheTask;

import app.bridge.StorageDirs;
import app.feed.user.FeedUtils;
import app.torlato.VodCacheManager;
import app.media.url.PlayUrl;
import app.media.url.PlayUrlSelector;
import app.network2.SchedulerPools;
import netinfo.NetworkUtils2;
import app.util.UrlEncoder;
import f.j.d.V.util.VideoPlayerUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class FeedVideoLoader {

    public static Observable<PlayUrl> loadFeedVideo(Feed feed, RxLoadingTransformer.LoadingConfig loadingConfig) {

        File cacheWithWatermarkFile = new File(StorageDirs.getFilesDir(), FeedUtils.getPhotoId(feed) + "_cache_with_watermark" + ".mp4");
        if (cacheWithWatermarkFile.exists()) {
            return Observable.just(new PlayUrl(cacheWithWatermarkFile.getAbsolutePath(), true));
        }

        File cacheFile = new File(StorageDirs.getFilesDir(), FeedUtils.getPhotoId(feed) + "_cache" + ".mp4");
        if (cacheFile.exists()) {
            return Observable.just(new PlayUrl(cacheFile.getAbsolutePath(), false));
        }

        // Polling continues until a URL appears. An empty URL while the network is down ends the
        // stream with an error instead of waiting.
        Observable<Long> intervalObservable = Observable.interval(500L, TimeUnit.MILLISECONDS, SchedulerPools.ASYNC_SCHEDULER);

        if (loadingConfig != null) {
            intervalObservable = intervalObservable.compose(new RxLoadingTransformer<>(loadingConfig));
        }

        return intervalObservable.map(tick -> PlayUrlSelector.selectPlayUrl(feed))

                .doOnNext(playUrl -> {

                    if (TextUtils.isEmpty(playUrl.url) && !NetworkUtils2.isNetworkAvailable()) {
                        throw new IllegalStateException("network unavailable");
                    }

                })

                .filter(playUrl -> !TextUtils.isEmpty(playUrl.url)).take(1L).flatMap(playUrl -> {

                    String playUrlPath = playUrl.url;

                    // An existing local path is used as it is, with no export.
                    if (!URLUtil.isNetworkUrl(playUrlPath) && new File(playUrlPath).exists()) {

                        return Observable.just(playUrl);
                    }

                    String cacheKey = VideoPlayerUtils.getCacheKey(playUrlPath);

                    String outputPath;

                    // The watermark flag of the selected URL decides which cache file is written,
                    // so a later call finds it in one of the two early checks.
                    if (playUrl.withWatermark) {
                        outputPath = cacheWithWatermarkFile.getAbsolutePath();
                    } else {
                        outputPath = cacheFile.getAbsolutePath();
                    }

                    return exportNativeCache(playUrlPath, cacheKey, outputPath).map(new ShareResultMapper(playUrl));

                }).observeOn(SchedulerPools.MAIN_SCHEDULER);
    }

    public static PlayUrl setLocalPath(PlayUrl playUrl, String localPath) {
        playUrl.localPath = localPath;
        return playUrl;
    }

    /**
     * Starts the export only when subscribed. CacheExportListener emits outputPath on success and
     * an error on failure or cancel. The source URL is passed both raw and encoded.
     */
    public static Observable<String> exportNativeCache(String originalUrl, String cacheKey, String outputPath) {

        return Observable.create(emitter -> {

            CacheTask task = VodCacheManager.newExportTask(originalUrl, cacheKey, UrlEncoder.encode(originalUrl), outputPath);

            task.run(new CacheExportListener(task, emitter, outputPath));

        });
    }
}
