/*
 * Builds the edit-screen Intent for re-editing an existing post, after getting its media onto
 * local storage. resolveSource chooses the first available source (local original, saved copy, the
 * player's cache or a fresh download) and yields a file path. buildReEditIntent wraps that path
 * with publish and author metadata. prepareReEditIntent chains both behind a cancellable loading
 * dialog. Saved videos are named by photo id, so a later call finds and reuses them.
 */
package app.common;

import android.content.Intent;

import com.facebook.common.file.FileUtils;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.UgcSound;
import com.dalrario.kwik.module.impl.edit.EditModuleBridge;
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;
import com.dalrario.kwik.module.impl.edit.params.ImageParams;
import com.dalrario.kwik.module.impl.edit.params.VideoParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.module.impl.publish.passthrough.ReeditInfo;
import com.dalrario.kwik.module.impl.publish.passthrough.UgcParams;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;
import com.kwai.cache.CacheTask;

import app.bridge.DeviceConfig;
import app.bridge.StorageDirs;
import app.activity.BaseActivity;
import app.feed.user.FeedUtils;
import app.share.helper.CacheExportListener;
import app.image.datasource.ImageLoader;
import app.proxy.ProxyRegistry;
import app.torlato.Player;
import app.torlato.VodCacheManager;
import f.j.d.V.util.VideoPlayerUtils;
import app.network2.SchedulerPools;
import app.util.UrlEncoder;
import app.util.file.FileNames;
import download.manager.ConcurrentUtils;
import download.manager.DownloadTask;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * ReEdit 工具类
 * 返回 Observable<Intent> 类型，Intent 已经准备好了必要的参数
 */
public final class ReEditUtils {

    /**
     * Nothing runs until the result is subscribed to. Work then runs on the async scheduler and
     * results arrive on the main scheduler.
     */
    public static Observable<Intent> prepareReEditIntent(BaseActivity activity, Feed feed, Player player) {
        //用数组持有订阅时得到的 Disposable，以便取消加载时将其释放
        Disposable[] h = new Disposable[1];
        RxLoadingTransformer.LoadingConfig config = new RxLoadingTransformer.LoadingConfig(activity);
        //当取消时，需要取消之前的下载任务
        config.setCancelListener((dialog) -> {
            if (h[0] != null) {
                h[0].dispose();
            }
        });
        return resolveSource(feed, player)
                .map(path -> buildReEditIntent(feed, path))
                .compose(new RxLoadingTransformer<>(config))
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .doOnSubscribe(disposable -> {
                    h[0] = disposable;
                });
    }

    /**
     * 下载视频，并返回保存下来的视频地址
     */
    public static Observable<String> downloadVideoSource(Feed feed) {
        // The URL comes from getPlayUrlFor with true, and its extension is kept on both file
        // names.
        String url = FeedUtils.getPlayUrlFor(feed, true).mUrl;
        String suffix = "." + FileNames.getExtension(url);

        // Downloading to a timestamped temp name keeps a partial file from sitting at videoDest,
        // whose existence is taken to mean a finished copy.
        File tempFile = new File(StorageDirs.getFilesDir(), "reedit_video_" + System.currentTimeMillis() + suffix);
        File videoDest = getVideoCacheFile(feed, url);
        if (videoDest.exists()) {
            return Observable.just(videoDest.getAbsolutePath());
        }

        // Only events for a completed task pass; the temp file is then renamed to the photo-id
        // name and that path is emitted.
        return ConcurrentUtils.download(url, tempFile)
                .filter(DownloadTask::isCompleted)
                .map(task -> {
                    FileUtils.rename(tempFile, videoDest);
                    return videoDest.getAbsolutePath();
                });
    }

    /**
     * RxJava 实现：每 500ms 检查一次缓存，直到缓存完成后发射一次事件
     * 如果缓存失败，则不会发现任何事件
     */
    public static Observable<String> cacheVideoFile(Feed feed, String cacheUrl) {
        // The cache is looked up by the key derived from the playing URL, not by the raw URL.
        final String cacheKey = VideoPlayerUtils.getCacheKey(cacheUrl);
        return Observable.interval(500, TimeUnit.MILLISECONDS, SchedulerPools.ASYNC_SCHEDULER)
                //如果缓存不完善，就丢弃掉
                .filter(aLong -> VodCacheManager.isFullyCached(cacheKey))
                .take(1)
                .flatMap(aLong -> {
                    // After the first fully cached tick, the cached data is exported to the
                    // photo-id file, and CacheExportListener drives the emitter.
                    String videoPath = getVideoCacheFile(feed, cacheUrl).getAbsolutePath();
                    CacheTask task = VodCacheManager.newExportTask(cacheUrl, cacheKey,
                            UrlEncoder.encode(cacheUrl), videoPath);
                    return Observable.<String>create(emitter -> {
                        task.run(new CacheExportListener(task, emitter, videoPath));
                    }).doOnDispose(() -> {
                        // Disposing, for instance through the loading dialog's cancel, releases
                        // the export task asynchronously.
                        task.releaseAsync();
                    });
                });
    }

    public static File getVideoCacheFile(Feed feed, String url) {
        String suffix = "." + FileNames.getExtension(url);
        // Example: photo id 123 and a URL ending in .mp4 give <files dir>/reedit_video_123.mp4.
        // The name has no timestamp, so it stays the same across calls.
        return new File(StorageDirs.getFilesDir(), "reedit_video_" + FeedUtils.getPhotoId(feed) + suffix);
    }

    /**
     * 获取重新编辑所需的本地文件
     * 1. 视频：优先使用本地已有的原文件
     * 2. 否则，尝试使用已缓存的文件
     * 3. 如果当前播放的地址可以缓存，就等待缓存完成
     * 4. 否则暂停播放，重新下载视频
     * 图片则直接下载
     */
    public static Observable<String> resolveSource(Feed feed, Player player) {
        if (FeedUtils.isVideoType(feed)) {
            File localFile = FeedUtils.getLocalFile(feed);
            // The local original wins. Without a player there is no cache to draw from, so the
            // video is downloaded.
            if (localFile.exists()) {
                return Observable.just(localFile.getAbsolutePath());
            } else if (player == null) {
                return downloadVideoSource(feed);
            }

            String currentUrl = player.getDataSource();
            //查看本地是否有缓存
            File reEditUrl = getVideoCacheFile(feed, currentUrl);
            // A copy saved by an earlier re-edit of this photo, with this URL's extension, is
            // reused.
            if (reEditUrl.exists()) {
                return Observable.just(reEditUrl.getAbsolutePath());
            }
            if (FeedUtils.hasMultipleRatePath(feed, currentUrl)) {
                // For a cacheable URL, playback is started if paused, and the result waits until
                // the cache for that URL is complete.
                if (!player.isPlaying()) {
                    player.start();
                }
                return cacheVideoFile(feed, currentUrl);
            } else {
                //需要重新下载视频
                player.pause();
                return downloadVideoSource(feed);
            }
        } else {
            return downloadImageSource(feed);
        }
    }

    /**
     * 下载图片数据并返回本地文件的绝对地址
     */
    public static Observable<String> downloadImageSource(Feed feed) {
        return Observable.create(emitter -> {
            // The image file name includes a timestamp, so each call writes a new file instead of
            // reusing one. ImageLoader's success and failure callbacks become the single emission
            // or an error.
            String url = FeedUtils.getPlayUrl(feed).mUrl;
            File imageFile = new File(StorageDirs.getFilesDir(),
                    "reedit_image_" + FeedUtils.getPhotoId(feed) + System.currentTimeMillis() + "." + FileNames.getExtension(url));
            ImageLoader.cacheToFile(url, imageFile.getAbsolutePath(),
                    () -> {
                        emitter.onNext(imageFile.getAbsolutePath());
                        emitter.onComplete();
                    },
                    () -> emitter.onError(new Exception("download fail")));
        });
    }

    public static Intent buildReEditIntent(Feed feed, String path) {
        // Exactly one media path is passed. Whether it becomes VideoParams or ImageParams follows
        // the feed type, as does mMediaType.
        String[] paths = {path};
        VideoEditIntentParams editParams = new VideoEditIntentParams(
                FeedUtils.isVideoType(feed) ? new VideoParams(paths) : new ImageParams(paths));
        PassThroughParams passThroughParams = new PassThroughParams();
        passThroughParams.mPublishSource = "reedit";
        passThroughParams.mMediaType = FeedUtils.isVideoType(feed) ? "video" : "image";
        // The preset hashtag depends on DeviceConfig.isUVideo.
        passThroughParams.mHashTag = DeviceConfig.isUVideo ? "ReEdit" : "Reeditar";

        // feed.mPhoto must be non-null. Sound details are copied only when the post has a UGC
        // sound; otherwise mUgcParams stays unset.
        final UgcSound ugcSound = feed.mPhoto.mUgcSound;
        if (ugcSound != null) {
            UgcParams ugcParams = new UgcParams();
            ugcParams.mHasUgcSound = true;
            ugcParams.mSoundPhotoId = ugcSound.mId;
            ugcParams.mSoundAuthorName = ugcSound.mAuthorName;
            ugcParams.mUgcSoundCover = ugcSound.mCoverCdnUrls;
            passThroughParams.mUgcParams = ugcParams;
        }

        editParams.passThroughParams = passThroughParams;
        ReeditInfo reeditInfo = new ReeditInfo();
        reeditInfo.mPhotoId = FeedUtils.getPhotoId(feed);
        reeditInfo.mAuthorId = FeedUtils.getUserId(feed);
        reeditInfo.mAuthorName = FeedUtils.getUserName(feed);
        editParams.reeditInfo = reeditInfo;
        // The Intent itself is built by the edit module implementation registered in
        // ProxyRegistry.
        return ProxyRegistry.get(EditModuleBridge.class).buildVideoEditIntent(editParams);
    }
}
