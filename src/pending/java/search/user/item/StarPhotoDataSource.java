package search.user.item;

import app.main.core.api.response.FeedsResponse;
import app.main.core.feed.FeedPageList;
import io.reactivex.Observable;

/**
 * A page list that carries the grid's photos into the detail page.
 */
public class StarPhotoDataSource extends FeedPageList<FeedsResponse> {
    public final StarPhotoAdapter.StarPhotoHolder holder;

    public StarPhotoDataSource(final StarPhotoAdapter.StarPhotoHolder holder) {
        this.holder = holder;
    }

    @Override
    public Observable<FeedsResponse> createObservable() {
        return null;
    }
}
