package app.common;

import com.dalrario.kwik.model.Media;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import io.reactivex.Observable;

import app.util.MediaFinder;

public final class MediaConverter {

    private MediaConverter() {}

    public static List<MediaFinder.MediaItem> toMediaItems(List<Media> medias) {
        List<MediaFinder.MediaItem> items = new ArrayList<>();
        if (medias == null) {
            return items;
        }
        for (Media media : medias) {
            items.add(new MediaFinder.MediaItem(null, media.mPath, null, null, null,
                    media.mDuration, media.mCreateTime, media.mType));
        }
        return items;
    }

    /** The videos in {@code folder}, or all videos when it is null. */
    public static Observable<List<Media>> listMedia(String folder, Pattern pattern) {
        return Observable.fromCallable(() -> AlbumRepository.queryMedia(AlbumRepository.TYPE_VIDEO, folder, pattern));
    }

    /** The photos in {@code folder}, or all photos when it is null. */
    public static Observable<List<Media>> convert(String folder, Pattern pattern) {
        return Observable.fromCallable(() -> AlbumRepository.queryMedia(AlbumRepository.TYPE_IMAGE, folder, pattern));
    }
}
