/*
 * Lets recommendation items draw outside the list's padding and their own bounds while the grid is
 * dragged or settling. Clipping comes back once scrolling stops.
 */
package app.search.home;

import androidx.recyclerview.widget.RecyclerView;

public class DailyScrollListener extends RecyclerView.OnScrollListener {
    public final DailyRecommendPresenter presenter;

    public DailyScrollListener(DailyRecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Any non-idle state, whether dragging or settling, takes the else branch and turns
        // clipping off.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            DailyRecommendPresenter.getRecommendRecycler(presenter).setClipToPadding(true);
            DailyRecommendPresenter.getRecommendRecycler(presenter).setClipChildren(true);
        } else {
            DailyRecommendPresenter.getRecommendRecycler(presenter).setClipToPadding(false);
            DailyRecommendPresenter.getRecommendRecycler(presenter).setClipChildren(false);
        }
    }
}
