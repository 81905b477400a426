package app.media.list;

import app.feed.paging.Pageable;

import com.dalrario.kwik.model.Media;

import java.util.List;

/**
 * Implementation of {@link Pageable} for media
 */

public class MediaItemList implements Pageable<Media> {
    public List<Media> items;

    public MediaItemList(List<Media> items) {
        this.items = items;
    }

    @Override
    public List<Media> getItems() {
        return items;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
