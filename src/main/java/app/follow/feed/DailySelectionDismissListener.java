/*
 * When the daily selection view is dismissed, hides it on the fragment, which resets the refresh
 * layout's top margin and stores the dismiss time, and then clears badge 4.
 */
package app.follow.feed;

import com.dalrario.kwik.homepage.feed.follow.dailyselection.DailySelectionView;

public class DailySelectionDismissListener implements DailySelectionView.DismissListener {
    public final FollowHomeFragment feedFragment;

    public DailySelectionDismissListener(FollowHomeFragment feedFragment) {
        this.feedFragment = feedFragment;
    }

    @Override
    public void onDismiss(final DailySelectionView view) {
        FollowHomeFragment.onDismissHide(feedFragment);

        FollowHomeFragment.onDismissConsume(feedFragment);
    }
}
