/*
 * Forwards every scroll-state change of the home feed RecyclerView to EventBus as a PageCursor
 * event carrying the new state.
 */
package app.feed.home2;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.PageCursor;

import org.greenrobot.eventbus.EventBus;

public class HomeFeedScrollListener extends RecyclerView.OnScrollListener {
    public final HomeFeedFragment fragment;

    public HomeFeedScrollListener(HomeFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        EventBus.getDefault().post(new PageCursor(newState));
    }
}
