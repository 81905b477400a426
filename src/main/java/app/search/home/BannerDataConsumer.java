/*
 * Handles the banner response after it moves to the main scheduler. It stores the banners on the
 * presenter, then either hides the list or shows it and rebuilds the adapter, scroll tracker and
 * indicator.
 */
package app.search.home;

import android.view.View;

import app.feed.response.BannerResponse;
import app.util.CollectionUtils;
import io.reactivex.functions.Consumer;

public class BannerDataConsumer implements Consumer<BannerResponse> {
    public final BannerPresenter presenter;

    public BannerDataConsumer(BannerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(BannerResponse bannerResponse) {
        BannerPresenter.setBanners(presenter, bannerResponse.mBanners);
        // Checks the list just stored on the presenter, so visibility always follows the
        // presenter's current banners.
        if (CollectionUtils.isEmpty(BannerPresenter.getBanners(presenter))) {
            BannerPresenter.getBannerRecycler(presenter).setVisibility(View.GONE);
        } else {
            BannerPresenter.getBannerRecycler(presenter).setVisibility(View.VISIBLE);
            // initBanners runs only with at least one banner, which keeps getInitialPosition from
            // dividing by zero.
            BannerPresenter.reinitBanners(presenter);
        }
    }
}
