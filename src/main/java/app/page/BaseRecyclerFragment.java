/*
 * Runs a swipe-to-refresh list. onViewCreated builds the RecyclerView with the subclass adapter
 * inside a WrapperAdapter, sets up the refresh layout, creates the data source, registers this
 * fragment as its observer and then starts a refresh. A programmatic refresh (action 1) and a pull
 * (action 0) both ask each RefreshInterceptor in order and stop at the first that intercepts;
 * otherwise they notify the refresh listeners and call the data source's refresh. The data source
 * answers through onLoading, onLoaded and onError, which update the state view, the spinner,
 * loadState and the registered listeners. Scrolling near the end calls loadMore.
 */
package app.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DiffUtil;

import com.dalrario.kwik.app.R;
import com.dalrario.kwik.app.fragment.recycler.widget.CustomRecyclerView;
import com.dalrario.kwik.app.fragment.recycler.widget.CustomSwipeRefreshLayout;

import app.core.data.source.DataSource;
import app.list.ListRefreshListener;
import app.core.recycler.diff.CommentListCallback;
import app.core.recycler.diff.CommentListRequest;
import app.core.ui.page.PageUiFactory;
import app.sheet.StatefulBaseFragment;
import app.card.base.ItemAdapter;
import app.card.base.WrapperAdapter;
import app.page.controller.LoadingInterceptor;
import app.page.controller.NetworkInterceptor;
import app.page.controller.PullInterceptor;
import app.page.controller.RefreshInterceptor;
import app.page.controller.ReportInterceptor;
import app.page.controller.StateInterceptor;
import app.page.controller.VisibilityInterceptor;
import app.core.ui.page.base.list.source.AdapterBoundDataSource;
import app.core.ui.page.base.list.source.AdapterSync;
import app.page.state.EmptyStatePresenter;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base fragment for a refreshable RecyclerView list that loads more items while scrolling.
 */

public abstract class BaseRecyclerFragment<MODEL> extends StatefulBaseFragment
        implements ListRefreshListener, Refreshable {

    public CustomSwipeRefreshLayout refreshLayout;
    public CustomRecyclerView recyclerView;
    public WrapperAdapter wrapperAdapter;

    public ItemAdapter<MODEL> adapter;
    /**
     * Null until onViewCreated; loadData and the scroll check test it for null first.
     */
    public DataSource<?, MODEL> presenter;
    public EmptyStatePresenter stateView;
    public int loadState;



    public final ScrollLoadListener scrollListener = new ScrollLoadListener();



    /**
     * Copy-on-write lists let a listener add or remove itself while the fragment is iterating
     * them.
     */
    public final List<ListRefreshListener> listeners = new CopyOnWriteArrayList<>();
    public final List<RefreshListener> refreshListeners = new CopyOnWriteArrayList<>();
    /**
     * Set in onCreate from createControllers; refresh() and the pull listener iterate it, so both
     * fail if they run before onCreate.
     */
    public List<RefreshInterceptor> controllers;

    public interface RefreshListener {

        void onRefresh(int action);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_refresh_recycler_list_layout, container, false);
    }


    @Override
    public void refresh() {
        // Does nothing when getView() returns null; otherwise the interceptor chain runs later through
        // post rather than inline.
        if (getView() == null) return;
        // Inside the posted block, the first interceptor that returns true cancels this refresh
        // and clears the spinner; listeners and loadData run only if none intercepts.
        getView().post(() -> {
            for (RefreshInterceptor controller : controllers) {
                if (controller.intercept(1)) {
                    hideRefreshing();
                    return;
                }
            }
            for (RefreshListener listener : refreshListeners) {
                listener.onRefresh(1);
            }
            loadData();
        });
    }


    public void loadData() {
        if (isRefreshEnabled() && refreshLayout != null) {
            // The spinner is shown for programmatic refreshes too, before the data source is asked
            // to refresh.
            refreshLayout.setRefreshing(true);
        }
        if (presenter != null)
            presenter.refresh();
    }


    public boolean shouldLoadOnCreate() {
        return true;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any view exists, because onCreate comes before onCreateView in the fragment
        // lifecycle.
        controllers = createControllers(savedInstanceState);
        if (savedInstanceState != null) {
            // The key matches the one in onSaveInstanceState, so a rebuilt page keeps its load
            // state.
            loadState = savedInstanceState.getInt("load_state");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("load_state", loadState);
    }


    public WrapperAdapter getWrapperAdapter() {
        return wrapperAdapter;
    }


    public ItemAdapter<MODEL> getAdapter() {
        return adapter;
    }


    public DataSource<?, MODEL> getPresenter() {
        return presenter;
    }


    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    public CustomSwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }


    public EmptyStatePresenter getStateView() {
        return stateView;
    }



    public final void initRefreshLayout() {
        // Needs getView(), so it can run only after onCreateView; a layout without refresh_layout
        // leaves refreshLayout null, and the null checks elsewhere then skip every spinner call.
        refreshLayout =  getView().findViewById(R.id.refresh_layout);
        if (refreshLayout == null) {
            return;
        }
        if (isRefreshEnabled())  {
            refreshLayout.setNestedScrollingEnabled(true);
            refreshLayout.setOnRefreshListener(() -> {
                for (RefreshInterceptor controller : controllers) {
                    if (controller.intercept(0)) {
                        hideRefreshing();
                        return;
                    }
                }
                for (RefreshListener listener : refreshListeners) {
                    listener.onRefresh(0);
                }

                loadData();
            });
        } else {
            // Disabling the layout blocks pull gestures, and no listener is set.
            refreshLayout.setEnabled(false);
        }
    }

    public final void initRecyclerView() {
        recyclerView =  getView().findViewById(R.id.recycler_view);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setItemAnimator(null);
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        // Stable ids come from ItemAdapter.getItemId; the RecyclerView sees only the wrapper
        // around this adapter.
        adapter.setHasStableIds(true);
        wrapperAdapter = new WrapperAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
    }

    private final class ScrollLoadListener extends RecyclerView.OnScrollListener {


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Also checked when a drag starts, so a list already at its end can load more before
            // any scroll distance builds up.
            if(newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                checkLoadMore(recyclerView);
            }
        }


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkLoadMore(recyclerView);
        }

        public final boolean canLoadMore() {
            ItemAdapter<MODEL> fragmentAdapter = getAdapter();
            // False while a load is running, or while the data source's list or the adapter's list
            // is empty, so an empty page never loads more; its first page must come through
            // refresh.
            return !(presenter==null || presenter.isLoading()
                    || CollectionUtils.isEmpty(presenter.getItems())
                    || fragmentAdapter == null
                    || CollectionUtils.isEmpty(fragmentAdapter.getItems2()));
        }

        public final void checkLoadMore(RecyclerView recyclerView) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if(layoutManager.getChildCount() > 0 && canLoadMore()) {
                int itemCount = layoutManager.getItemCount();
                int visibleItemCount = layoutManager.getChildCount();
                // This is the layout position of the last child the layout manager holds, and the
                // counts include whatever WrapperAdapter adds. For example, with 20 items,
                // position 17 meets 17 >= 20 - 3 and calls loadMore, while 16 does not.
                int lastVisibleItem = ((RecyclerView.LayoutParams)layoutManager.getChildAt(visibleItemCount - 1).getLayoutParams()).getViewLayoutPosition();
                if(lastVisibleItem >= itemCount - 3) {
                    if (presenter != null)
                        presenter.loadMore();
                }
            }

        }
    }


    public void refreshData(boolean clear) {
        if (clear) {
            // A full replace rebinds everything without working out which items changed.
            adapter.setItems(presenter.getItems());
            adapter.notifyDataSetChanged();
        } else {
            // The diff is computed before setItems because setItems overwrites the same list this
            // request reads; true turns on move detection.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                    new CommentListRequest(adapter.getItems2(), presenter.getItems()), true);
            CommentListCallback callback = new CommentListCallback(adapter, recyclerView);
            // The adapter holds the new list before updates are dispatched, so binds caused by the
            // callback see the new items.
            adapter.setItems(presenter.getItems());
            diffResult.dispatchUpdatesTo(callback);
            callback.commit();
        }
    }


    public List<RefreshInterceptor> createControllers(Bundle savedInstanceState) {
        // Order matters because the first interceptor that intercepts stops the refresh: network,
        // loading, optional pull, visibility, state, report.
        List<RefreshInterceptor> controllers = new ArrayList<>();
        controllers.add(new NetworkInterceptor(this));
        controllers.add(new LoadingInterceptor(this));
        if (hasOptionalController()) {
            controllers.add(new PullInterceptor(this));
        }
        controllers.add(new VisibilityInterceptor(this));
        controllers.add(new StateInterceptor(this));
        controllers.add(new ReportInterceptor(this));
        return controllers;
    }

    public boolean hasOptionalController() {
        // Returning false leaves PullInterceptor out of the chain.
        return true;
    }

    public abstract ItemAdapter<MODEL> createAdapter();


    public abstract DataSource<?, MODEL> createPresenter();


    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }


    public EmptyStatePresenter createStateView() {
        return PageUiFactory.get().createStateView(this);
    }


    /**
     * Every s() call triggers a full refresh. s() stands for an obfuscated Fragment hook that is
     * none of onStart/onResume/onPause/onDestroyView/onDestroy; which one can't be told, so nothing
     * calls it (a list shown again keeps what it held).
     */
    public void s() {
        refresh();
    }


    public void hideRefreshing() {
	    if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scroll listener is removed first so no loadMore starts during teardown.
        recyclerView.removeOnScrollListener(scrollListener);
        try {
            // Presenters are destroyed before the adapter is removed; any failure here is only
            // printed, so unregistering below still runs.
            getAdapter().releasePresenters();
            recyclerView.setAdapter(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Unregistering stops data source callbacks into a fragment whose views are gone.
        presenter.unregisterObserver(this);
        if (presenter instanceof AdapterBoundDataSource) {
            ((AdapterBoundDataSource) presenter).destroy();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before AdapterSync wraps it and before setFragment; refresh comes
        // last so everything is in place when it posts.
        initRecyclerView();
        initRefreshLayout();
        presenter =  createPresenter();
        presenter.registerObserver(this);
        if (presenter instanceof AdapterBoundDataSource) {
            ((AdapterBoundDataSource) presenter).setAdapterSync(new AdapterSync<>(adapter));
        }
        stateView = createStateView();
        adapter.setFragment(this);
        if (shouldLoadOnCreate()) {
            refresh();
        }
    }


    @Override
    public void onLoaded(boolean clear, boolean reachedEnd) {
        // Results are dropped when getActivity() is null or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The adapter is updated first so the empty and no-more checks below see the new items.
        refreshData(clear);
        stateView.hideLoading();
        if (!adapter.isEmpty()) {
            stateView.hideEmpty();
        }
        // An empty adapter shows the empty state; otherwise presenter.hasMore() decides between
        // hiding and showing the no-more indicator.
        if (adapter.isEmpty()) {
            stateView.showEmpty();
        } else if (presenter.hasMore()) {
            stateView.hideNoMore();
        } else {
            stateView.showNoMore();
        }

        if (isRefreshEnabled() && refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // loadState leaves 0 only once; later loads keep the 1 or 2 already set.
        if (getLoadState() == 0) {
            setLoadState(1);
        }
        for (ListRefreshListener listener : listeners) {
            listener.onLoaded(clear, reachedEnd);
        }
        recyclerView.setShowTopShadowWhenScroll(true);
        // The shadow offset comes from getTopShadowTranslateY, which subclasses can override; it
        // is 0 by default.
        recyclerView.setTopShadowTranslateY(getTopShadowTranslateY());

    }


    @Override
    public void onLoading(boolean clear, boolean reachedEnd) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The state view receives clear, so a first load and a load-more can be shown differently.
        stateView.showLoading(clear);
        for (ListRefreshListener listener : listeners) {
            listener.onLoading(clear, reachedEnd);
        }
    }

    public int getTopShadowTranslateY() {
        return 0;
    }

    @Override
    public void onError(boolean clear, Throwable error) {
        error.printStackTrace();
        stateView.hideLoading();
        // The spinner is stopped only for a failed clearing load; a failed load-more leaves it as
        // it was.
        if (clear && isRefreshEnabled()) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
        if (getLoadState() == 0) {
            // A first failure records 2, while a page that has already loaded keeps 1.
            setLoadState(2);
        }
        stateView.showError(clear, error);
        for (ListRefreshListener listener : listeners) {
            listener.onError(clear, error);
        }
    }


    public void removeRefreshListener(RefreshListener listener) {
        if(listener == null) {
            return;
        }
        refreshListeners.remove(listener);
    }


    public void removeListener(ListRefreshListener listener) {
        if(listener == null) {
            return;
        }
        listeners.remove(listener);
    }


    public void bindHook(RefreshListener listener) {
        if (listener == null) {
            return;
        }
        // Null is ignored, and the same listener added twice is called twice;
        // removeRefreshListener drops one occurrence.
        this.refreshListeners.add(listener);
    }


    public void addListener(ListRefreshListener listener) {
        if (listener == null) {
            return;
        }
        // Null is ignored; duplicates are kept, and removeListener drops one occurrence.
        listeners.add(listener);
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    /**
     * 0 until the first load ends, then 1 when it loaded and 2 when it failed; a page rebuilt from
     * its saved state keeps it (TaskDispatcher holds back the refresh of a page not loaded yet).
     */
    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }
}
