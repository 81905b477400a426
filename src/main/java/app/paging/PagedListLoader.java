/*
 * Abstract paging driver for a RecyclerView. attach registers it for layout changes and scroll
 * events on the container and with the fragment. After that, every layout change and every change
 * to scroll idle calls the subclass's loadPage. A refresh that finishes resets position to -1, and
 * getItems reads the current items from the innermost ItemAdapter.
 */
package app.paging;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.card.base.ItemAdapter;
import app.list.ListRefreshListener;
import app.page.BaseRecyclerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * PagedListLoader提供分页加载的骨架流程，PagedListLoader关注视图布局变化以及滑动停止事件，当满足加载条件，执行加载
 */
public abstract class PagedListLoader<T> extends RecyclerView.OnScrollListener implements ListRefreshListener, View.OnLayoutChangeListener, BaseRecyclerFragment.RefreshListener, Attachable<BaseRecyclerFragment, RecyclerView> {

    public RecyclerView recyclerView;

    public PageListener<T> binder;

    public int position = -1; // 当前分页数据起始位置

    public boolean scrollIdle = false;


    public PagedListLoader() {
    }

    public void attach(BaseRecyclerFragment view, RecyclerView container) {
        // attach must run before getItems or any layout callback, because both use recyclerView
        // without a null check.
        recyclerView = container;

        recyclerView.addOnLayoutChangeListener(this);
        recyclerView.addOnScrollListener(this);

        if (view != null) {
            view.addListener(this);
            view.bindHook(this);
        }
    }

    /**
     * container must be non-null. After this call recyclerView is null until the next attach.
     */
    public void detach(BaseRecyclerFragment fragment, RecyclerView container) {
        if (fragment != null) {
            fragment.removeListener(this);
            fragment.removeRefreshListener(this);
        }

        container.removeOnLayoutChangeListener(this);
        container.removeOnScrollListener(this);

        recyclerView = null;
    }

    public void resetPosition() {
        position = -1;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Every layout change of the container triggers a load check, whatever the scroll state.
        // The stored recyclerView is used, not v.
        loadPage(recyclerView);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Only a change to idle triggers a load check; dragging and settling do not.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            loadPage(recyclerView);
        }
    }

    // 加载分页数据
    public abstract void loadPage(RecyclerView recyclerView);

    @Override
    public void onLoading(boolean isRefresh, boolean isFirst) {

    }

    @Override
    public void onLoaded(boolean isRefresh, boolean noMoreData) {
        // A finished refresh restarts paging from -1; loads that are not refreshes keep their
        // position.
        if (isRefresh) {
            resetPosition();
        }
    }

    @Override
    public void onError(boolean isRefresh, Throwable e) {

    }

    public boolean isScrollIdle() {
        return scrollIdle;
    }

    @Override
    public void onRefresh(int state) {
        // The flag is set from the state reported here, not read from the RecyclerView, and
        // isScrollIdle returns that flag.
        scrollIdle = (state == RecyclerView.SCROLL_STATE_IDLE);
    }

    public void setBinder(PageListener<T> handler) {
        this.binder = handler;
    }

    /**
     * With no ItemAdapter behind the container's adapter, this returns a new empty list. Otherwise
     * it returns getItems2's list through an unchecked cast to List<T>.
     */
    public List<T> getItems() {
        ItemAdapter adapter = AdapterUnwrapper.unwrapAdapter(recyclerView.getAdapter());
        if (adapter == null) {
            return new ArrayList<>();
        }
        //noinspection unchecked
        return adapter.getItems2();
    }

    // List分页加载监听接口
    public interface PageListener<E> {
        // 更新列表
        void onItemsLoaded(List<E> items, int position, boolean insertAtEnd);
    }

}
