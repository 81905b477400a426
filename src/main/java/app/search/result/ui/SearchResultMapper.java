/*
 * Decides what follows the search request. If the result has no tags, musics, users or feeds, it
 * runs the hot-words and recommended-tags requests together and combines them into an empty-result
 * holder. Otherwise it wraps the result alone.
 */
package app.search.result.ui;

import app.feed.response.FeedResponse;
import search.holders.typed.TripleHolder;
import app.util.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class SearchResultMapper implements Function<FeedResponse, ObservableSource<TripleHolder>> {
    public final SearchAllPresenter presenter;

    public SearchResultMapper(SearchAllPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ObservableSource<TripleHolder> apply(FeedResponse data) {
        if (CollectionUtils.isEmpty(data.mTags)
                && CollectionUtils.isEmpty(data.mMusics)
                && CollectionUtils.isEmpty(data.mUsers)
                && CollectionUtils.isEmpty(data.mFeeds)) {
            // zip emits once both requests have emitted. Hot-word errors are already turned into
            // an empty response, but an error from the tags request fails the whole load.
            return Observable.zip(SearchAllPresenter.generalSource(presenter),
                    SearchAllPresenter.recommendSource(presenter), (webData, recommendData) ->
                            new TripleHolder(null, webData, recommendData));
        }
        return Observable.just(new TripleHolder(data, null, null));
    }
}
