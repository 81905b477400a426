package app.common;

import com.dalrario.kwik.model.Media;

import java.util.ArrayList;
import java.util.List;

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
}
