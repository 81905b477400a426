package search.user.item;

import app.main.core.api.response.FeedsResponse;
import app.main.core.feed.FeedPageList;
import h.a.o_2;

/**
 * A page list that carries the grid's photos into the detail page.
 */
public class StarPhotoDataSource extends FeedPageList<FeedsResponse> {
    public final StarPhotoAdapter.StarPhotoHolder holder;

    public StarPhotoDataSource(final StarPhotoAdapter.StarPhotoHolder holder) {
        this.holder = holder;
    }

    @Override
    public o_2<FeedsResponse> createObservable() {
        return null;
    }
}
