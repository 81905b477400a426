/*
 * Posts each RecyclerView scroll-state change to the default EventBus as a PageCursor built from
 * the new state value.
 */
package f.j.d.Z.profile;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.PageCursor;

import org.greenrobot.eventbus.EventBus;

public class FeedScrollListener extends RecyclerView.OnScrollListener {
    public final BaseFeedFragment owner;

    public FeedScrollListener(BaseFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        EventBus.getDefault().post(new PageCursor(newState));
    }
}
