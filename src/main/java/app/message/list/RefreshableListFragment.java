package app.message.list;

import android.os.Bundle;
import android.view.View;

import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;

public abstract class RefreshableListFragment<T> extends BaseRecyclerFragment<T> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void loadData() {
        super.loadData();
        // The spinner is stopped only when nothing is loading and there is no data; a running load
        // stops it itself.
        if (!getPresenter().isLoading() && getPresenter().isEmpty()) {
            stopRefresh();
        }
    }

    @Override
    public void refreshData(boolean scrollToTarget) {
        // A loaded page puts older messages in front; the messages sent or received while it loaded
        // are in the adapter already, so only those it still lacks go in.
        int refreshSize = getPresenter().getCount() - getAdapter().getItemCount();
        for (int i = 0; i < refreshSize; i++) {
            getAdapter().addItemAt(i, getPresenter().getItems().get(i));
        }

        // A page of no older messages (the end of the list asks for one at each scroll there)
        // leaves the list where it is.
        if (scrollToTarget) {
            scrollToLatest();
        } else if (refreshSize > 0) {
            scrollUp();
        }
    }

    @Override
    public EmptyStatePresenter createStateView() {
        return new ListStateHelper(this);
    }

    public void scrollToLatest() {
        recyclerView.scrollToPosition(getAdapter().getItemCount() - 1);
    }

    public void scrollUp() {
        // Nudges the list 100 pixels upward so the newly inserted items come into view.
        getRecyclerView().scrollBy(0, -100);
    }

    public final void stopRefresh() {
        // refreshLayout may be absent, so the call does nothing then.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onError(boolean changed, Throwable e) {
        super.onError(changed, e);
        stopRefresh();
    }
}
