/*
 * Scrolls the banner list one item forward each time it runs. It reads the first fully visible
 * position from the presenter's horizontal list.
 */
package app.search.home;

import androidx.recyclerview.widget.LinearLayoutManager;

public class AutoScrollTask implements Runnable {
    public final BannerPresenter presenter;

    public AutoScrollTask(BannerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) BannerPresenter.getBannerRecycler(presenter).getLayoutManager();
        // If no item is fully visible, the layout manager returns -1, so this scrolls to position
        // 0.
        BannerPresenter.getBannerRecycler(presenter).smoothScrollToPosition(layoutManager.findFirstCompletelyVisibleItemPosition() + 1);
    }
}
