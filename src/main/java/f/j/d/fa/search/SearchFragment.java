/*
 * Hosts the search suggestions page: a list that cannot be pulled to refresh, fed by
 * SearchPresenter, laid out by SearchAdapter and given state views by PageCallbacks. Chip clicks
 * and EventBus SearchEvents arrive here and are passed on to the ShowCallback set through
 * setListener. onRetry and onRefresh each reset one data source and then reload.
 */
package f.j.d.fa.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.card.base.ItemAdapter;
import app.common.SearchHistoryStore;
import app.page.BaseRecyclerFragment;

import app.page.controller.RefreshInterceptor;
import app.page.state.EmptyStatePresenter;
import f.j.d.fa.callback.ClickCallback;
import f.j.d.fa.callback.PageCallback;
import f.j.d.fa.callback.ShowCallback;
import f.j.d.fa.model.SearchEvent;
import app.core.data.source.DataSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseRecyclerFragment implements ClickCallback, PageCallback {

    /**
     * Read and cleared by FirstLoadChecker; it starts true, so the first intercept call returns
     * true.
     */
    public boolean enabled = true;
    public ShowCallback listener;

    @Override
    public void onClick(String source, String keyword, int count, String session) {
        // Reloads the page; the arguments are not used.
        refresh();
    }

    @Override
    public List<RefreshInterceptor> createControllers(Bundle extras) {
        List<RefreshInterceptor> controllers = new ArrayList<>();
        controllers.add(new FirstLoadChecker());
        return controllers;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public ItemAdapter createAdapter() {
        return new SearchAdapter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent event) {
        // Null events and empty keywords are dropped. Unlike onError, this calls listener with no
        // null check, so setListener must run before any SearchEvent is posted.
        if(event != null && !TextUtils.isEmpty(event.keyword)){
            listener.onShow(null, event.type, event.keyword);
        }
    }

    @Override
    public DataSource createPresenter() {
        return new SearchPresenter("search_page");
    }

    @Override
    public EmptyStatePresenter createStateView() {
        return new PageCallbacks(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated. EventBus rejects registering the same
        // subscriber twice, so a recreated view depends on this call.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dropping the presenter's cached hot words before refreshing makes the next load request a
     * new page of hot queries instead of reusing the cached list.
     */
    @Override
    public void onRetry() {
        ((SearchPresenter) getPresenter()).clearHistory();
        refresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getRecyclerView().setOnTouchListener(new ScrollListener(this));
        EventBus.getDefault().register(this);
    }

    @Override
    public void onError(int type, String keyword) {
        if(listener != null) {
            listener.onShow(null, type, keyword);
        }
    }

    @Override
    public void onRefresh() {
        // The key matches the one SearchPresenter is built with, so the list that TrendingLoader
        // reads afterwards is empty.
        SearchHistoryStore.clearSearchHistory("search_page");
        refresh();
    }

    public void setListener(ShowCallback listener) {
        this.listener = listener;
    }

    // Reports true only for the first check, false afterwards.
    private class FirstLoadChecker implements RefreshInterceptor {

        @Override
        public boolean intercept(int action) {
            // enabled belongs to the outer fragment, so only the first intercept call in the
            // fragment's life returns true.
            boolean first = enabled;
            enabled = false;
            return first;
        }
    }
}
