/*
 * Feed list that StarPhotoHolder.openDetail fills with the grid's feeds and hands to the detail
 * pager; its createObservable returns null.
 */
package search.user.item;

import app.feed.response.FeedResponse;
import app.feed2.FeedListPresenter;
import io.reactivex.Observable;

public class StarPhotoDataSource extends FeedListPresenter<FeedResponse> {
    public final StarPhotoAdapter.StarPhotoHolder holder;

    public StarPhotoDataSource(final StarPhotoAdapter.StarPhotoHolder holder) {
        this.holder = holder;
    }

    @Override
    public Observable<FeedResponse> createObservable() {
        return null;
    }
}
