/*
 * Shows a paged grid of daily recommendations under a dated header. onCreate finds the views and
 * builds one adapter and one decoration. Each onBind attaches them, hides the header and requests
 * categories. The result goes through DailyDataConsumer to showDailyRecommends and
 * updateTabsIndicator, or through DailyErrorConsumer, which hides the header. Pages have three
 * columns and one or two rows, so the indicator counts pages of six items.
 */
package app.search.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.search.R;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;
import com.dalrario.widget.indicator.CustomIndicatorLayout;
import com.dalrario.widget.pagergrid.PagerGridLayoutManager;

import app.common.ResourceUtils;
import app.feed.response.DailyRecommend;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.presenter.BasePresenter;
import app.search.api.SearchApiProvider;
import app.feed.ads.loader.DailyRecommendAdapter;
import app.feed.ads.loader.DailyRecommendItemDecoration;
import app.ui.drawable.DrawableFactory;
import app.util.CollectionUtils;
import app.util.DensityUtils;
import app.util.ScreenUtils;
import app.widget.snap.GridPageSnapHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DailyRecommendPresenter extends BasePresenter<SectionArgs, SectionData> {
    /**
     * 14 dp is converted to pixels once at class load; getItemHeight uses both values.
     */
    public static final int horizontalPadding = DensityUtils.dpToPx(14.0F);
    public static final int verticalPadding = DensityUtils.dpToPx(14.0F);

    public RecyclerView recommendRecycler;
    public CustomIndicatorLayout tabsIndicator;
    public View headerLayout;
    public TextView titleView;
    public TextView dateView;

    public PagerGridLayoutManager pagerLayoutManager;
    public DailyRecommendAdapter recommendAdapter;
    public DailyRecommendItemDecoration recommendDecoration;

    public static RecyclerView getRecommendRecycler(DailyRecommendPresenter presenter) {
        return presenter.recommendRecycler;
    }

    public static void refreshTabsIndicator(DailyRecommendPresenter presenter, List recommends) {
        presenter.updateTabsIndicator(recommends);
    }

    public static CustomIndicatorLayout getTabsIndicator(DailyRecommendPresenter presenter) {
        return presenter.tabsIndicator;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recommendRecycler = (RecyclerView) findView(R.id.daily_recommend_recycler_view);
        tabsIndicator = (CustomIndicatorLayout) findView(R.id.tabs_indicator);
        headerLayout = findView(R.id.header_layout);
        titleView = (TextView) findView(R.id.daily_recommend_title);
        dateView = (TextView) findView(R.id.daily_recommend_date);
        recommendAdapter = new DailyRecommendAdapter();
        // Built once so onBind can remove and re-add this same decoration on every bind.
        recommendDecoration = new DailyRecommendItemDecoration();
    }

    public final String getDateText() {
        // Today's month and day in the default locale; it is shown in the header's date text.
        return new SimpleDateFormat("MM/dd").format(new Date());
    }

    // One grid row: a third of the padded screen in 16:9, plus vertical padding.
    public final int getItemHeight() {
        // Integer division by 3 runs before the float division. For example, at 1080 px wide with
        // 14 dp = 42 px: (1080 - 168) / 3 = 304, 304 / 1.7777778 = 171, + 42 = 213.
        return (int) ((ScreenUtils.getRealScreenWidth() - horizontalPadding * 4) / 3 / 1.7777778F) + verticalPadding;
    }

    public static void setDailyRecommends(DailyRecommendPresenter presenter, List recommends) {
        presenter.showDailyRecommends(recommends);
    }

    public static View getHeaderLayout(DailyRecommendPresenter presenter) {
        return presenter.headerLayout;
    }

    public final void showDailyRecommends(List<DailyRecommend> recommends) {
        if (CollectionUtils.isEmpty(recommends)) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            // Up to three items fit in one row; four or more need two. For example, 5 items give 2
            // rows and a height of 2 * getItemHeight().
            int row = recommends.size() > 3 ? 2 : 1;
            int column = 3;
            // Sets the height before requestLayout below, so the new row count takes effect.
            recommendRecycler.getLayoutParams().height = getItemHeight() * row;
            pagerLayoutManager = new PagerGridLayoutManager(row, column, 1);
            recommendRecycler.setLayoutManager(pagerLayoutManager);
            // The listener forwards each selected page index to tabsIndicator.
            pagerLayoutManager.setPageListener(new DailyPageListener(this));
            recommendRecycler.requestLayout();
            recommendAdapter.setItems(recommends);
            recommendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBind(SectionArgs sectionArgs, SectionData data) {
        super.onBind(sectionArgs, data);
        // Header texts are refreshed on every bind, so the date follows the current day.
        titleView.setText(R.string.daily_title);
        dateView.setText(ResourceUtils.getFormattedString(R.string.daily_featured_for_you, getDateText()));
        // Attached on the first bind only: the helper stays on the list, and a second one would
        // throw because the list already has its fling listener.
        if (!isBound())
            new GridPageSnapHelper().attachToRecyclerView(recommendRecycler);
        recommendRecycler.setAdapter(recommendAdapter);
        // Removing first keeps a single copy of the decoration across repeated binds.
        recommendRecycler.removeItemDecoration(recommendDecoration);
        recommendRecycler.addItemDecoration(recommendDecoration);
        recommendRecycler.addOnScrollListener(new DailyScrollListener(this));
        // Hidden until DailyDataConsumer receives a non-empty list.
        headerLayout.setVisibility(View.GONE);
        SearchApiProvider.getSearchApi()
                .getCategories()
                .map(new ResponseMapper<>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .compose(new RxLoadingTransformer<>())
                .subscribe(new DailyDataConsumer(this), new DailyErrorConsumer(this));
    }

    public final void updateTabsIndicator(List<DailyRecommend> recommends) {
        // Six items fill one page (2 rows × 3 columns), so the dots appear only from a second page
        // on. For example, 13 items give ceil(13 / 6F) = ceil(2.17) = 3.
        if (recommends.size() <= 6) {
            tabsIndicator.setVisibility(View.GONE);
        } else {
            tabsIndicator.setVisibility(View.VISIBLE);
            tabsIndicator.setSelectedDrawable(DrawableFactory.createRoundRectFromColorRes(R.color.color_000000_alpha_24, 1));
            tabsIndicator.setUnselectedDrawable(DrawableFactory.createRoundRectFromColorRes(R.color.color_000000_alpha_8, 1));
            tabsIndicator.setItemCount((int) Math.ceil(recommends.size() / 6F));
        }
    }
}
