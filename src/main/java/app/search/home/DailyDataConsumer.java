/*
 * Handles the category response on the main thread. It hands the daily recommendations to the
 * presenter to show or hide the grid, then sizes the page indicator from the same list.
 */
package app.search.home;

import app.feed.response.CategoryResponse;
import io.reactivex.functions.Consumer;

public class DailyDataConsumer implements Consumer<CategoryResponse> {
    public final DailyRecommendPresenter presenter;

    public DailyDataConsumer(DailyRecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(CategoryResponse response) {
        DailyRecommendPresenter.setDailyRecommends(presenter, response.mDailyRecommends);
        DailyRecommendPresenter.refreshTabsIndicator(presenter, response.mDailyRecommends);
    }
}
