/*
 * Loads a page made of the photo info fetched for feedId, followed by hot feeds. createObservable
 * zips the non-empty fetch with loadHotFeeds through FeedMerger. The page therefore emits once
 * both have a value, with the first request's items ahead of the hot feeds. A failed hot-feed
 * request falls back to an empty response, while a failed or empty first request makes the whole
 * zip fail.
 */
package app.feed;

import com.dalrario.kwik.init.module.AdColdStartInitModule;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.home.HomePageModuleBridge;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;

import app.feed.response.FeedResponse2;
import app.feed2.FeedListPresenter;
import app.proxy.ProxyRegistry;
import app.network.ResponseMapper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HotFeedPager extends FeedListPresenter<FeedResponse2> {
    public String feedId;
    /**
     * Shared fallback response with an empty item list, returned for every failed hot-feed
     * request.
     */
    public FeedResponse2 emptyFeeds;

    public HotFeedPager(String feedId) {
        this.feedId = feedId;
        emptyFeeds = new FeedResponse2();
        emptyFeeds.mFeeds = Collections.emptyList();
    }

    public final Observable<FeedResponse2> loadHotFeeds() {
        // The first page sends a null cursor. Later pages send the latest page's cursor, or null
        // if no page is stored yet.
        return ProxyRegistry.get(HomePageModuleBridge.class)
                .createHotFeedsRequest(!isFirstPage() && getLatestPage() != null ? getLatestPage().mCursor : null, 3)
                .map(new ResponseMapper<FeedResponse2>())
                .onErrorReturn(e -> {
                    e.printStackTrace();
                    return emptyFeeds;
                })
                .doOnNext(response -> AdColdStartInitModule.getColdStartFlag().set(false));
    }

    public boolean isAutoRefresh() {
        return false;
    }

    @Override
    public boolean allowDuplicates() {
        return false;
    }

    /**
     * Mutates and returns feeds2, whose items become feeds1's items followed by its own. For
     * example, 2 and 3 items give 5 in that order. feeds1 is not modified.
     */
    public static FeedResponse2 mergeFeeds(FeedResponse2 feeds1, FeedResponse2 feeds2) {
        List<Feed> items = new ArrayList<>();
        items.addAll(feeds1.getItems());
        items.addAll(feeds2.getItems());
        feeds2.mFeeds = items;
        return feeds2;
    }

    @Override
    public Observable<FeedResponse2> createObservable() {
        return Observable.zip(FeedRequests.fetchNonEmptyFeeds(feedId),
                loadHotFeeds(), FeedMerger.INSTANCE)
                .compose(new RxLoadingTransformer<FeedResponse2>());
    }
}
