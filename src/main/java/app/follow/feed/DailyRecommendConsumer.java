/*
 * Handles a successful daily categories response on the main scheduler. It updates badge 4, which
 * FollowHomeFragment's loadIfPendingEvent and consumeDailyEvent read, then fills the daily
 * selection view. Showing the view waits until the view has been laid out.
 */
package app.follow.feed;

import app.feed.response.CategoryResponse;
import f.j.d.badge.Badge;
import f.j.d.badge.BadgeManager;
import app.util.LayoutUtils;

import io.reactivex.functions.Consumer;

public class DailyRecommendConsumer implements Consumer<CategoryResponse> {
    public final FollowHomeFragment fragment;

    public DailyRecommendConsumer(FollowHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(CategoryResponse categoryResponse) {
        BadgeManager.getInstance().update(new Badge(4));
        FollowHomeFragment.getDailySelectionView(fragment).setData(categoryResponse.mDailyRecommends);

        LayoutUtils.postWhenLaidOut(FollowHomeFragment.getDailySelectionView(fragment), new ShowDailySelectionTask(this));
    }
}
