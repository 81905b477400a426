/*
 * Dismisses the daily selection view with animation on every scroll state change of the feed list,
 * including the return to idle, so any scroll closes the banner.
 */
package app.follow.feed;

import androidx.recyclerview.widget.RecyclerView;

public class DailySelectionScrollStateListener extends RecyclerView.OnScrollListener {
    public final FollowHomeFragment fragment;

    public DailySelectionScrollStateListener(FollowHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        FollowHomeFragment.getDailySelectionView(fragment).animateDismiss();
    }
}
