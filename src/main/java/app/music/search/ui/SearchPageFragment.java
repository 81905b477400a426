package app.music.search.ui;

import com.dalrario.kwik.music.R;

import app.card.base.ItemAdapter;
import app.core.data.source.DataSource;
import app.history.HistoryDataSource;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;

/**
 * Fragment listing search history strings through SearchHistoryAdapter and SearchResultLoader,
 * with pull-to-refresh turned off. The adapter and loader read historyDataSource and keyword when
 * they are created. So setHistoryDataSource and setKeyword must be called before that; later calls
 * do not reach objects already built.
 */
public class SearchPageFragment extends BaseRecyclerFragment<String> implements SearchQueryProvider {
    public String keyword;
    public HistoryDataSource historyDataSource;


    public void setHistoryDataSource(HistoryDataSource historyDataSource) {
        this.historyDataSource = historyDataSource;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public ItemAdapter<String> createAdapter() {
        return new SearchHistoryAdapter(historyDataSource, R.layout.search_history_item, R.layout.clear_history_item);
    }

    @Override
    public DataSource<?, String> createPresenter() {
        // The loader keeps the keyword returned by getQuery at this moment.
        return new SearchResultLoader(getQuery());
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public EmptyStatePresenter createStateView() {
        return new SearchPageCallbacks(this);
    }

    public void onSelected() {

    }

    public void onUnselected() {

    }

    @Override
    public String getQuery() {
        return keyword;
    }

    public void onScrollToPosition(int position) {

    }
}
