/*
 * Shows a daily-selection category badge on the detail page, with its order number and name, and
 * opens a detail page list for that category when tapped. onCreate styles the views once; onBind
 * either hides the badge or fills it from feed.feed.mPhotoExt.mDailySelection; openDetailPage
 * builds a FeedPager from the category cursor and starts the detail activity. Because the launched
 * page is built with keepPlaying set, onBind on that page hides the badge, so the category page
 * doesn't offer the same link again.
 */
package app.detail.presenter;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.detail.widget.MarqueeView;
import com.dalrario.kwik.model.DailySelection;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;

import app.common.ResourceUtils;
import app.core.bridge.context.AppContext;
import app.detail.helpers.ShadowStyles;
import app.detail.logging.DetailLogger;
import app.feed.FeedPager;
import app.feed.response.FeedResponse2;
import app.pagelist.FeedList;
import app.player.page.PhotoPageParams;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

public class CategoryPresenter extends BaseDetailPresenter {

    /**
     * Converted from dp once at class load: 2 dp is the square size of the oval dot and 14 dp the
     * square size of the featured icon.
     */
    public static final int smallPaddingPx = DensityUtils.dpToPx(2.0F);
    public static final int largePaddingPx = DensityUtils.dpToPx(14.0F);

    public LinearLayout categoryContainer;
    public TextView categoryOrderView;
    public MarqueeView categoryNameMarquee;
    public TextView categoryNameText;
    public Typeface tekoTypeface;

    @Override
    public void onCreate() {
        super.onCreate();
        categoryContainer = (LinearLayout) findViewById(R.id.category_container);
        categoryOrderView = (TextView) findViewById(R.id.category_order);
        categoryNameMarquee = (MarqueeView) findViewById(R.id.category_name);
        categoryNameText = (TextView) findViewById(R.id.category_name_txt);

        //init marquee view
        categoryNameMarquee.setShadow(ShadowStyles.shadowRadius, 0, ShadowStyles.shadowOffsetY,
                ShadowStyles.shadowColor);
        final Typeface typeface = Typeface.create(Typeface.SANS_SERIF,
                Typeface.NORMAL);
        categoryNameMarquee.setTypeface(typeface);
        categoryNameMarquee.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff));
        categoryNameMarquee.setTextSize(ResourceUtils.getDimenPx(R.dimen.text_size_14));

        //init text view
        final Drawable featuredIcon =
                DrawableFactory.createTintedDrawable(R.drawable.ic_fullscreen_featured,
                        R.color.color_ffffff);
        // Compound drawables draw only with bounds already set, so each one is given a square size
        // before setCompoundDrawables.
        featuredIcon.setBounds(0, 0, largePaddingPx, largePaddingPx);
        final Drawable ovalShape = DrawableFactory.createOvalFromRes(R.color.color_ffffff);
        ovalShape.setBounds(0, 0, smallPaddingPx, smallPaddingPx);
        // Featured icon on the left of the order text and the dot on the right.
        categoryOrderView.setCompoundDrawables(featuredIcon, null, ovalShape, null);
        // Loaded once here and applied to the order text on each bind.
        tekoTypeface = Typeface.createFromAsset(AppContext.getApplication().getResources()
                .getAssets(), "Teko-SemiBold.ttf");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the marquee's scrolling when the presenter goes away.
        categoryNameMarquee.stopScroll();
    }

    @Override
    public void onBind(DetailFeed feed, DetailPageContext pageContext) {
        super.onBind(feed, pageContext);
        // Hides the badge on a keepPlaying page, or when the feed has no extension data or no
        // daily selection.
        if (pageContext.pageParams.keepPlaying || feed.feed.mPhotoExt == null
                || feed.feed.mPhotoExt.mDailySelection == null) {
            categoryContainer.setVisibility(View.GONE);
            return;
        }
        final DailySelection info = feed.feed.mPhotoExt.mDailySelection;

        categoryContainer.setOnClickListener(view -> openDetailPage(feed, pageContext));
        // Dims the badge to 40% opacity on down or move and restores it on any other action;
        // returning false leaves the event to the click listener.
        categoryContainer.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    || event.getAction() == MotionEvent.ACTION_MOVE) {
                categoryContainer.setAlpha(0.4f);
            } else {
                categoryContainer.setAlpha(1f);
            }
            return false;
        });
        categoryContainer.setVisibility(View.VISIBLE);

        // Names over 20 characters go to the scrolling marquee and shorter ones to the plain text
        // view; e.g. a 25-character name scrolls while a 20-character one stays static. Only one
        // of the two is visible at a time.
        if (info.mCategoryName.length() > 20) {
            categoryNameText.setVisibility(View.GONE);
            categoryNameMarquee.setVisibility(View.VISIBLE);
            categoryNameMarquee.setText(info.mCategoryName);
            categoryNameMarquee.resumeScroll();
        } else {
            categoryNameText.setVisibility(View.VISIBLE);
            categoryNameMarquee.setVisibility(View.GONE);
            categoryNameText.setText(info.mCategoryName);
        }
        categoryOrderView.setTypeface(tekoTypeface);
        categoryOrderView.setText(info.mCategoryOrder);
    }

    public final void openDetailPage(DetailFeed feed, DetailPageContext pageContext) {
        DetailLogger.logDailySelectClick(feed);
        // The list holds the current feed as its first item, so page index 0 shows it, and the
        // pager is seeded with the category cursor.
        final FeedList<FeedResponse2, Feed> feedList =
                new FeedPager(feed.feed.mPhotoExt.mDailySelection.mCategoryPcursor);
        feedList.add(feed.feed);

        final PhotoPageParams.PhotoPageParamsBuilder paramsBuilder =
                new PhotoPageParams.PhotoPageParamsBuilder(8);
        paramsBuilder.setShowSinglePage(false);
        paramsBuilder.setPageList(feedList);
        // This flag makes the new page's onBind hide the category badge.
        paramsBuilder.setKeepPlaying(true);
        paramsBuilder.setPageIndex(0);

        final PhotoPageParams params = paramsBuilder.build();
        final Intent intent = ProxyRegistry.get(DetailModuleBridge.class)
                .buildDetailIntent(params);
        pageContext.activity.startActivity(intent);
    }
}
