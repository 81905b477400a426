/*
 * Loads the album list for the image or video picker, delivering a disk-cached copy when one
 * exists and otherwise the freshly queried list. createObservable concatenates loadCachedAlbums
 * and loadRemoteAlbums and passes on only the first usable pair. The remote query still runs after
 * a cache hit and rewrites the cache under cacheKey(), which depends on videoMode.
 */
package app.data.loader;

import android.util.Pair;

import com.dalrario.kwik.model.Album;

import app.common.AlbumRepository;
import app.common.PermissionChecker;
import app.diskcache.JsonDiskCache;
import app.feed.response.AlbumListResult;
import app.net.paging.PagedResponseHandler;
import app.network2.SchedulerPools;
import app.util.CollectionUtils;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class AlbumListLoader extends PagedResponseHandler<AlbumListResult, Album> {
    public static final long CACHE_DURATION = TimeUnit.MINUTES.toMillis(1);
    /**
     * Set once a result passes the filter in createObservable, so every later result is dropped;
     * shared by the filter and doOnNext of the current chain.
     */
    public boolean loading;
    public boolean videoMode;

    public AlbumListLoader(boolean videoMode) {
        setVideoMode(videoMode);
    }

    public void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
    }

    @Override
    public Observable<AlbumListResult> createObservable() {
        if (!PermissionChecker.hasStoragePermission()) {
            // Without storage permission, a single result with an empty album list is emitted and
            // no query runs.
            return Observable.just(new AlbumListResult(new ArrayList<>())).subscribeOn(SchedulerPools.ASYNC_SCHEDULER).observeOn(SchedulerPools.MAIN_SCHEDULER);
        }

        // Must be reset before the chain is assembled, otherwise a result delivered by an earlier
        // load would block every later one. A cached result counts as usable whenever it is
        // non-null, even with an empty album list; a cache miss yields (false, null), is dropped,
        // and the remote list is delivered instead.
        loading = false;

        // Only the first usable result is delivered; later ones just refresh the disk cache.
        return Observable.concat(loadCachedAlbums(), loadRemoteAlbums())
                .filter(pair -> !loading && pair.first)
                .flatMap(pair -> Observable.<AlbumListResult>just(pair.second))
                .doOnNext(result -> loading = true)
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER);
    }

    public String cacheKey() {
        // Separate keys keep the video and image lists from overwriting each other in
        // JsonDiskCache.
        return videoMode ? "cache_key_video_album_list" : "cache_key_image_album_list";
    }

    public final Observable<Pair<Boolean, AlbumListResult>> loadCachedAlbums() {
        return Observable.fromCallable(() -> {
            AlbumListResult albumListResult = JsonDiskCache.get(cacheKey(), AlbumListResult.class);

            // Only the first entry is rebuilt, as a fresh video or image album from
            // AlbumRepository chosen by the cached album's type, carrying over the cached media
            // count and cover; the remaining entries stay as stored.
            if (albumListResult != null && !CollectionUtils.isEmpty(albumListResult.albums)) {
                Album album = albumListResult.albums.remove(0);
                Album newAlbum = album.isVideoAlbum() ? AlbumRepository.createVideoAlbum() : AlbumRepository.createImageAlbum();
                newAlbum.setMediaCount(album.getMediaCount());
                newAlbum.setCoverMedia(album.getCoverMedia());
                albumListResult.albums.add(0, newAlbum);
            }

            return new Pair<>(albumListResult != null, albumListResult);
        });
    }

    public final Observable<Pair<Boolean, AlbumListResult>> loadRemoteAlbums() {
        Observable<List<Album>> observable = videoMode ? AlbumRepository.loadVideoAlbums(null) : AlbumRepository.loadImageAlbums((Pattern) null);
        // Fixed when this method runs: assembling at time t expires the entry at t + 60000 ms,
        // however long the query takes. The source follows videoMode now, while cacheKey() is read
        // again when the list arrives.
        long expireAt = System.currentTimeMillis() + CACHE_DURATION;

        return observable.map(AlbumListResult::new)
                .doOnNext(albumListResult -> JsonDiskCache.put(cacheKey(), albumListResult, AlbumListResult.class, expireAt))
                .map(albumListResult -> new Pair<>(true, albumListResult));
    }

    @Override
    public void release() {
        super.release();
    }
}
