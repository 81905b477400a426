/*
 * Base fragment for the home feed tabs. It wires the refresh interceptors, logs pull-down and
 * pull-up loads, and reacts to EventBus events by scrolling to the top and reloading. On save it
 * stores the presenter and the adapter's flag store in a PageStates map keyed by the page key, and
 * writes that key into the bundle. On restore it matches the key, re-registers and rebinds the
 * presenter, then refills the adapter. The fragment is registered on EventBus from onViewCreated
 * to onDestroyView.
 */
package app.feed.home2;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.bugly.Bugly;

import app.core.bridge.context.AppContext;
import app.data.model.FlagHolder;
import app.data.model.Placeholder;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import app.feed2.FeedListPresenter;
import app.flag.FeedFlagStore;
import app.fragment.tab.pager.listener.PagerTabUtil;
import app.core.data.source.DataSource;
import app.core.ui.page.base.list.source.AdapterBoundDataSource;
import app.core.ui.page.base.list.source.AdapterSync;
import app.locale.SyncPredicate;
import app.page.BaseRecyclerFragment;
import app.page.controller.LoadingInterceptor;
import app.page.controller.PullInterceptor;
import app.page.controller.RefreshInterceptor;
import app.page.controller.ReportInterceptor;
import app.page.controller.VisibilityInterceptor;
import app.pagestate.PageListCondition;
import app.pagestate.PageStateSource;
import app.pagestate.PageStates;
import app.util.CollectionUtils;
import app.util.HandlerUtils;
import app.util.LayoutSizes;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class HomeFeedFragment<T> extends BaseRecyclerFragment<T>
        implements PageStateSource {
    @Override
    public int getWindowFlags() {
        return 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("HomeFeedFragment", "onCreateView = " + getPageKey());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Order matters: restoreAdapter fills the adapter from presenter.getItems(), so the presenter
     * has to be restored first.
     */
    public void restoreFromMap(Map<String, Object> values) {
        restorePageList();
        restoreAdapter();
    }

    /**
     * Logs only when the presenter is a FeedListPresenter, the adapter already has items, and the
     * data did not come from cache. For example, a refresh logs unit pull_down with count 8, and a
     * load-more logs pull_up with count 9.
     */
    public final void reportPullEvent(final boolean refresh, final boolean fromCache) {
        if (!(getPresenter() instanceof FeedListPresenter)) {
            return;
        }
        if (getAdapter().getItemCount() > 0 && !fromCache) {

            String unit = refresh ? "pull_down" : "pull_up";
            int count = refresh ? 8 : 9;
            ActionLogBuilder builder = LogBuilders.newActionBuilder();
            builder.setCount(count);
            builder.setFlags(285);
            builder.setUnit(unit);
            builder.setType(801);
            if (getArguments() != null && getArguments().containsKey("tag_id")) {
                int tagId = getArguments().getInt("tag_id");
                builder.setPath(String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", tagId));
            }
            builder.send();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onViewStateRestored compares this key before reading PageStates, so state saved by
        // another page is not restored here.
        outState.putString("state", getPageKey());
        Map<String, Object> map = PageStates.createState(getPageKey());
        saveToMap(map);
        Log.i("HomeFeedFragment", "onSaveInstanceState = " + getPageKey());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (PageStates.isStateMatch(savedInstanceState, getPageKey())) {
            Map<String, Object> map = PageStates.getState(getPageKey());
            restoreFromMap(map);
        }
        Log.i("HomeFeedFragment", "onViewStateRestored = " + getPageKey());
    }

    @Override
    public int getTopShadowTranslateY() {
        return LayoutSizes.getToolbarHeight(AppContext.get());
    }

    @Override
    public List<RefreshInterceptor> createControllers(Bundle savedInstanceState) {
        List<RefreshInterceptor> list = new ArrayList<>();
        list.add(new PageListCondition(savedInstanceState, this));
        list.add(new SyncPredicate());
        list.add(new LoadingInterceptor(this));
        list.add(new VisibilityInterceptor(this));
        list.add(new PullInterceptor(this));
        list.add(new ReportInterceptor(this));

        return list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Placeholder event) {
        // Only the visible tab reacts. The reload runs 500 ms later and is skipped if the activity
        // is gone or finishing by then.
        if (PagerTabUtil.isActiveTab(this)) {
            HandlerUtils.postDelayed(() -> {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getRecyclerView().scrollToPosition(0);
                    loadData();
                }
            }, 500L);
        }
    }

    public final void updateLayoutSize() {
        int toolbarHeight = LayoutSizes.getTopOffset(AppContext.get());
        int bottomBarHeight = LayoutSizes.getBottomBarHeight(AppContext.get());
        getRefreshLayout().setProgressViewOffset(false, toolbarHeight, bottomBarHeight);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * If the saved flag store is missing, the adapter keeps its current store and a caught
     * exception is reported. Either way, the adapter is then reloaded from the presenter's items
     * and redrawn.
     */
    public final void restoreAdapter() {
        FeedFlagStore realShowRecorder = (FeedFlagStore) PageStates.getStateValue(
                this.getPageKey(), "realShowRecorder");
        if (realShowRecorder != null) {
            getAdapter().setRealShowRecorder(realShowRecorder);
        } else {
            Bugly.postCaughtException(
                    new NullPointerException(
                            "get a null RealShowFeedRecorder when restoreAdapter"));
        }

        getAdapter().setItems(presenter.getItems());
        getAdapter().notifyDataSetChanged();
    }

    /**
     * The old presenter is unregistered first so two data sources are not on the bus. If no saved
     * source exists, a new one is created and the miss is reported. The source then observes this
     * fragment, gets an AdapterSync for the current adapter, and is registered on EventBus once.
     */
    public final void restorePageList() {
        if (this.presenter != null) {
            EventBus.getDefault().unregister(this.presenter);
        }
        this.presenter = (DataSource<?, T>) PageStates.getStateValue(getPageKey(), "pageList");
        if (this.presenter == null) {
            presenter = createPresenter();
            Bugly.postCaughtException(new NullPointerException("get a null PageList when restorePageList"));
        }
        this.presenter.registerObserver(this);
        if (this.presenter instanceof AdapterBoundDataSource) {
            ((AdapterBoundDataSource) this.presenter).setAdapterSync(new AdapterSync<>(getAdapter()));
        }

        if (!EventBus.getDefault().isRegistered(this.presenter)) {
            EventBus.getDefault().register(this.presenter);
        }
    }

    @Override
    public HomeFeedAdapter<T> getAdapter() {
        return (HomeFeedAdapter<T>) super.getAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if a subscriber registers twice, and this runs again each time the view
        // is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Log.i("HomeFeedFragment", "onViewCreated = " + getPageKey());
        updateLayoutSize();
        getRecyclerView().addOnScrollListener(new HomeFeedScrollListener(this));
    }

    @Override
    public void onLoaded(boolean refresh, boolean fromCache) {
        super.onLoaded(refresh, fromCache);
        reportPullEvent(refresh, fromCache);
    }

    /**
     * Priority 1 makes EventBus deliver FlagHolder here before it reaches lower-priority
     * subscribers on the same thread mode.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onEvent(FlagHolder event) {
        if (!event.flag) {
            return;
        }
        DataSource<?, T> presenter = getPresenter();
        // An empty list on an inactive tab is left alone. Otherwise, prefetched items are cleared
        // before scrolling to the top and reloading.
        if (CollectionUtils.isEmpty(presenter.getItems()) && !PagerTabUtil.isActiveTab(this)) {
            return;
        }
        // clear prefetch feeds if possible
        if (presenter instanceof HomeFeedPrefetchPageList) {
            ((HomeFeedPrefetchPageList) presenter).clearPrefetch();
        }
        getRecyclerView().scrollToPosition(0);
        loadData();
    }

    /**
     * The pageList and realShowRecorder keys are the ones read back by restorePageList and
     * restoreAdapter; nothing is stored without a presenter.
     */
    public void saveToMap(Map<String, Object> map) {
        if (getPresenter() != null) {
            map.put("pageList", getPresenter());
            map.put("realShowRecorder", getAdapter().getRealShowRecorder());
        }
    }

}
