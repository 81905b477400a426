/*
 * Shows one daily recommendation as a cover image and a title, and opens a detail page when the
 * cover is tapped. bindViews looks up the two views, which bindData then fills. bindData also
 * attaches the impression listener and a FeedClickListener that routes back to openDetail.
 * openDetail builds a page list for the item's id and starts the detail activity with it; when ads
 * are enabled, that list is an AdFeedLoader.
 */
package app.feed.ad.insert;

import android.net.Uri;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;

import app.card.base.PresenterViewHolder;
import app.card.base.BaseViewHolder;
import app.feature.config.FeatureFlags;
import app.feed.response.DailyRecommend;
import app.player.page.PhotoPageParams;
import app.proxy.ProxyRegistry;

public class DailySelectionViewHolder extends BaseViewHolder<DailyRecommend> {
    public KwaiImageView coverView;
    public TextView titleView;

    public static void openDetailFrom(DailySelectionViewHolder holder) {
        holder.openDetail();
    }

    @Override
    public void bindViews() {
        super.bindViews();
        coverView = (KwaiImageView) findViewById(R.id.daily_cover);
        titleView = (TextView) findViewById(R.id.daily_title);
    }

    public final void openDetail() {
        DailySelectionPageList pageList;
        // The AdFeedLoader is assigned to a DailySelectionPageList variable, so both branches hand
        // the builder the same base type.
        if (FeatureFlags.isAdOpen())
            pageList = new AdFeedLoader(getData().mId, "vs_search_details_scroll_full_screen_native2", 7);
        else
            pageList = new DailySelectionPageList(getData().mId);
        PhotoPageParams.PhotoPageParamsBuilder builder = new PhotoPageParams.PhotoPageParamsBuilder(Integer.MAX_VALUE - 6);
        builder.setShowComments(true);
        builder.setShowSinglePage(false);
        builder.setKeepPlaying(true);
        builder.setShowBackButton(true);
        builder.setPageList(pageList);
        builder.setPageIndex(0);
        PhotoPageParams params = builder.build();
        getContext().startActivity(ProxyRegistry.get(DetailModuleBridge.class).buildDetailIntent(params));
    }

    @Override
    public void bindData(DailyRecommend data, PresenterViewHolder.HolderState state) {
        super.bindData(data, state);
        titleView.setText(data.mName);
        coverView.loadUri(Uri.parse(data.mCoverUrl), 0, 0, new DailySelectionImageListener(this, data));
        // A fresh listener is created on each bind and captures this data, so a recycled holder
        // clicks through to the item it currently shows.
        coverView.setOnClickListener(new FeedClickListener(this, data));
    }
}
