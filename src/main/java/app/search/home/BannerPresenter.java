/*
 * Drives the home-page banner carousel. onBind hides the list and requests ads, and
 * BannerDataConsumer stores the result and calls initBanners, which sets up an endless horizontal
 * list, a snapping scroll tracker and a page indicator. Auto-scroll is one shared Runnable posted
 * through HandlerUtils: page changes and touch releases repost it, touches cancel it, and onUnbind
 * removes it and detaches the tracker. The static accessors let the helper classes in this package
 * reach the presenter's state.
 */
package app.search.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.search.R;
import com.dalrario.widget.indicator.CustomIndicatorLayout;

import app.feed.model.BannerInfo;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.presenter.BasePresenter;
import app.search.api.SearchApiProvider;
import search.recommend.banner.BannerAdapter;
import search.recommend.banner.BannerScrollTracker;
import f.j.d.fa.search2.SearchLogger;
import app.util.HandlerUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerPresenter extends BasePresenter<SectionArgs, SectionData> {
    public RecyclerView bannerRecycler;
    public CustomIndicatorLayout indicator;

    public BannerAdapter bannerAdapter;
    public BannerScrollTracker snapHelper;

    public List<BannerInfo> banners = new ArrayList<>();
    /**
     * One instance per presenter, so every removeCallbacks call targets exactly the Runnable that
     * was posted.
     */
    public Runnable autoScrollTask = new AutoScrollTask(this);

    /**
     * Static accessors used by AutoScrollTask, BannerDataConsumer, BannerPageListener and
     * BannerTouchListener.
     */
    public static RecyclerView getBannerRecycler(BannerPresenter presenter) {
        return presenter.bannerRecycler;
    }

    public static List getBanners(BannerPresenter presenter) {
        return presenter.banners;
    }

    public static void reinitBanners(BannerPresenter presenter) {
        presenter.initBanners();
    }

    public static Runnable getAutoScrollTask(BannerPresenter presenter) {
        return presenter.autoScrollTask;
    }

    public static void restartAutoScrollOf(BannerPresenter presenter) {
        presenter.restartAutoScroll();
    }

    public static int getBannerCount(BannerPresenter presenter) {
        return presenter.countBanners();
    }

    public static CustomIndicatorLayout getBannerIndicator(BannerPresenter presenter) {
        return presenter.indicator;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Views are looked up once here; onBind and initBanners depend on them being set first.
        this.bannerRecycler = (RecyclerView) findView(R.id.item_recycler_view);
        this.indicator = (CustomIndicatorLayout) findView(R.id.item_indicator);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        // Cancels a pending scroll so it cannot fire against the unbound list.
        HandlerUtils.removeCallbacks(autoScrollTask);
        BannerScrollTracker snapHelper = this.snapHelper;
        if (snapHelper != null) {
            snapHelper.clearListeners();
            // setupSnapHelper attaches a new tracker only while the list has no fling listener, so
            // detaching here lets the next bind attach again.
            snapHelper.attachToRecyclerView(null);
        }
    }

    public final void restartAutoScroll() {
        // Removing before posting keeps at most one scroll pending; each call restarts the 5000 ms
        // wait.
        HandlerUtils.removeCallbacks(autoScrollTask);
        // With an empty adapter nothing is posted, so an empty carousel never auto-scrolls.
        if (bannerRecycler.getAdapter().getItemCount() > 0) {
            HandlerUtils.postDelayed(autoScrollTask, 5000L);
        }
    }

    // Starts near the middle of the endless list, on a position that shows the first banner.
    public final int getInitialPosition() {
        int initial = 1073741823;
        // Yields the next multiple of the banner count above the midpoint, e.g. 4 banners: 4 -
        // 1073741823 % 4 + 1073741823 = 4 - 3 + 1073741823 = 1073741824, and 1073741824 % 4 = 0.
        return countBanners() - initial % countBanners() + initial;
    }

    public final int countBanners() {
        return banners.size();
    }

    public final void updateIndicator() {
        // A single banner needs no page dots, so the indicator needs two or more.
        if (countBanners() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setItemCount(countBanners());
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    public final void setupSnapHelper() {
        if (bannerRecycler.getOnFlingListener() == null) {
            snapHelper = new BannerScrollTracker();
            snapHelper.attachToRecyclerView(bannerRecycler);
            snapHelper.addListener(new BannerPageListener(this));
        }
    }

    public final void setupRecycler() {
        // A fresh layout manager on each init discards any scroll position from earlier data.
        bannerRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        bannerAdapter = new BannerAdapter();
        bannerRecycler.setAdapter(bannerAdapter);
        bannerAdapter.setItems(banners);
        // Jumps straight to the midpoint so the user can scroll either way from the first banner.
        bannerRecycler.getLayoutManager().scrollToPosition(getInitialPosition());
        bannerRecycler.setOnTouchListener(new BannerTouchListener(this));
        if (countBanners() > 0) {
            // The initial position maps to index 0, so the first banner is logged here;
            // BannerPageListener logs the later ones.
            BannerInfo banner = banners.get(0);
            SearchLogger.sendActionUrl(banner.mBannerId, banner.mActionUrl, 0);
            restartAutoScroll();
        }
    }

    /**
     * Called from BannerDataConsumer after the banners are replaced; the indicator reads the new
     * count.
     */
    public final void initBanners() {
        setupRecycler();
        setupSnapHelper();
        updateIndicator();
    }

    public static List setBanners(BannerPresenter presenter, List banners) {
        // Replaces the list reference only; the adapter keeps the old list until setupRecycler
        // calls setItems.
        presenter.banners = banners;
        return banners;
    }

    @Override
    public void onBind(SectionArgs sectionArgs, SectionData data) {
        super.onBind(sectionArgs, data);
        // Stays hidden until BannerDataConsumer decides whether there is anything to show.
        bannerRecycler.setVisibility(View.GONE);
        SearchApiProvider.getSearchApi()
                .getAds(null)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .map(new ResponseMapper<>())
                .subscribe(new BannerDataConsumer(this));
    }
}
