package app.music.search.ui;

import app.common.SearchHistoryStore;
import app.feed.response.ItemListResult;
import app.net.paging.PagedResponseHandler;

import io.reactivex.Observable;

/**
 * Loader that reads search history for the keyword given at construction from SearchHistoryStore.
 * The read runs on subscription, on whatever thread subscribes, since no scheduler is set here.
 */
public class SearchResultLoader extends PagedResponseHandler<ItemListResult, String> {
    public String keyword;

    public SearchResultLoader(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public Observable<ItemListResult> createObservable() {
        return Observable.fromCallable(
                () -> new ItemListResult(SearchHistoryStore.getSearchHistory(keyword)));
    }
}
