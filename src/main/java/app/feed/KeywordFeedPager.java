/*
 * Loads one response of photo info for the keyword, with RxLoadingTransformer applied. It fails
 * rather than completing empty when no response has items.
 */
package app.feed;

import com.dalrario.kwik.util.rx.RxLoadingTransformer;

import app.feed.response.FeedResponse2;
import app.feed2.FeedListPresenter;

import io.reactivex.Observable;

public class KeywordFeedPager extends FeedListPresenter<FeedResponse2> {
    public String keyword;

    public KeywordFeedPager(String keyword) {
        this.keyword = keyword;
    }


    @Override
    public Observable<FeedResponse2> createObservable() {
        return FeedRequests.fetchNonEmptyFeeds(keyword).compose(new RxLoadingTransformer<FeedResponse2>());
    }
}
