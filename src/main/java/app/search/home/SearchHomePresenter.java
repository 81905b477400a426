/*
 * Registers the daily-recommend, banner and background presenters as children, all with the same 0
 * argument.
 */
package app.search.home;

import app.presenter.BasePresenter;

public class SearchHomePresenter extends BasePresenter<SectionArgs, SectionData> {

    public SearchHomePresenter() {
        addPresenter(0, new DailyRecommendPresenter());
        addPresenter(0, new BannerPresenter());
        addPresenter(0, new SearchBackgroundPresenter());
    }
}
