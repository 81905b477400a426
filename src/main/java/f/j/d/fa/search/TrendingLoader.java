/*
 * Callable that reads the saved search list stored under the presenter's keyword and wraps it in
 * an ItemListResult; SearchPresenter runs it on its async scheduler on every load.
 */
package f.j.d.fa.search;

import app.common.SearchHistoryStore;
import app.feed.response.ItemListResult;

import java.util.List;
import java.util.concurrent.Callable;

public class TrendingLoader implements Callable<ItemListResult> {

    public final SearchPresenter presenter;

    public TrendingLoader(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ItemListResult call() {
        List<String> history = SearchHistoryStore.getSearchHistory(presenter.keyword);
        return new ItemListResult(history);
    }
}
