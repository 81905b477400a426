/*
 * Mirrors the grid layout manager's page changes onto the tabs indicator. It passes the selected
 * index through unchanged and ignores unselection.
 */
package app.search.home;

import com.dalrario.widget.pagergrid.PagerGridLayoutManager;

public class DailyPageListener implements PagerGridLayoutManager.PageListener {
    public final DailyRecommendPresenter presenter;

    public DailyPageListener(DailyRecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPageSelected(int index) {
        DailyRecommendPresenter.getTabsIndicator(presenter).setPageIndex(index);
    }

    @Override
    public void onPageUnselected(int index) {
    }
}
