/*
 * Loads the search page as one snapshot. Saved searches and a page of hot queries are fetched side
 * by side, zipped into a RequestPair and laid out by applyItems as up to two titled sections.
 * Non-empty hot words are cached in history and reused on later loads until clearHistory drops
 * them, after which the next page is requested.
 */
package f.j.d.fa.search;

import app.feed.model.SearchQuery;
import app.feed.response.HotWordResponse;
import app.feed.response.ItemListResult;
import app.network2.SchedulerPools;
import app.search.api.SearchApiProvider;
import app.util.CollectionUtils;

import f.j.d.fa.search2.SearchLogger;
import app.pagelist.FeedList;
import app.network.ResponseMapper;

import io.reactivex.Observable;

import java.util.List;

import search.holders.request.ObjectHolder;
import search.holders.request.ObjectWrapper;
import search.holders.request.RequestPair;

public class SearchPresenter extends FeedList<RequestPair, Object> {

    public HotWordResponse history;

    /**
     * Next page of hot queries; it is incremented after each request, so the first request asks
     * for page 1 and the next for page 2.
     */
    public int page = 1;

    public  String keyword;

    public Observable<ItemListResult> trendingSource;

    public SearchPresenter(String keyword) {
        this.keyword = keyword;
        // Built once and reused: fromCallable runs TrendingLoader again on every subscription, so
        // each load reads the current history.
        trendingSource = createTrendingSource();
    }

    @Override
    public Observable<RequestPair> createObservable() {
        return Observable.zip(trendingSource, createHistorySource(), RequestPair::new);
    }

    public final Observable<ItemListResult> createTrendingSource() {
        // A failed read becomes an ItemListResult with a null list, which applyItems skips.
        return Observable.fromCallable(new TrendingLoader(this)).subscribeOn(SchedulerPools.ASYNC_SCHEDULER).onErrorReturnItem(new ItemListResult(null));
    }

    public final Observable<HotWordResponse> createHistorySource() {
        if(history == null || CollectionUtils.isEmpty(history.getItems())) {
            // An API error becomes an empty HotWordResponse, so the zip still emits a pair.
            return SearchApiProvider.getSearchApi().getHotQueries(page++)
                    .map(new ResponseMapper<>())
                    .onErrorReturnItem(new HotWordResponse());
        } else {
            return Observable.just(history);
        }
    }

    public void clearHistory() {
        history = null;
    }

    @Override
    public void applyItems(RequestPair response, List<Object> items) {
        // A null pair returns before clear, leaving the previous items in place.
        if(response == null){
            return;
        }

        // Each load rebuilds the whole list; hasMore is false, so no page is ever appended.
        items.clear();

        HotWordResponse hotWords = response.response;
        if(hotWords != null && !CollectionUtils.isEmpty(hotWords.getItems())){
            history = hotWords;
            // Each marker precedes its section; SearchAdapter shows ObjectWrapper as the trending
            // title and ObjectHolder as the history title.
            items.add(new ObjectWrapper(null));
            items.add(hotWords);

            List<SearchQuery> queries = hotWords.getItems();
            SearchLogger.sendTrendingWords("search_history", queries);
        }

        ItemListResult result = response.request;
        if(result != null && !CollectionUtils.isEmpty(result.getItems())){
            items.add(new ObjectHolder(null));
            items.add(result);
        }
    }

    @Override
    public boolean hasMore(RequestPair newData) {
        // Hot words and history come as one page.
        return false;
    }
}
