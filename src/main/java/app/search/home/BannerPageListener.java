/*
 * Reacts to each settled page of the endless banner list. It maps the position back onto the real
 * banner, moves the indicator, resets the auto-scroll countdown and logs that banner's action URL.
 */
package app.search.home;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.model.BannerInfo;
import search.recommend.banner.BannerScrollTracker;
import f.j.d.fa.search2.SearchLogger;

public class BannerPageListener implements BannerScrollTracker.ScrollListener {
    public final BannerPresenter presenter;

    public BannerPageListener(BannerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPositionChanged(RecyclerView.LayoutManager layoutManager, int position) {
        // Wraps the endless position onto the banner list, e.g. with 4 banners, 1073741826 % 4 =
        // 2.
        int realPosition = position % BannerPresenter.getBannerCount(presenter);
        BannerPresenter.getBannerIndicator(presenter).setPageIndex(realPosition);
        // Every page change, whether swiped or auto-scrolled, pushes the next auto-scroll a full
        // five seconds out.
        BannerPresenter.restartAutoScrollOf(presenter);
        BannerInfo banner = (BannerInfo) BannerPresenter.getBanners(presenter).get(realPosition);
        SearchLogger.sendActionUrl(banner.mBannerId, banner.mActionUrl, realPosition);
    }
}
