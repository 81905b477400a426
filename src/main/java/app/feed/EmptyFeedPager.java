/*
 * Feed list presenter whose request Observable completes without emitting any response.
 */
package app.feed;

import app.feed.response.FeedResponse2;
import app.feed2.FeedListPresenter;

import io.reactivex.Observable;

public class EmptyFeedPager extends FeedListPresenter<FeedResponse2> {

    @Override
    public Observable<FeedResponse2> createObservable() {
        return Observable.empty();
    }
}
