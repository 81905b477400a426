/*
 * Binds one daily recommendation row and opens its detail pages. onInitViews must run before
 * onBind. onBind fills the title, loads the cover with a listener that logs a show, and sets a
 * click listener that logs the click and calls openDetailPage. launchDetailActivity builds the
 * page list for the detail screen and starts it through the detail module bridge.
 */
package app.feed.ads.loader;

import android.net.Uri;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;
import com.dalrario.kwik.search.R;

import app.card.base.PresenterViewHolder;
import app.card.base.BaseViewHolder;
import app.feed.response.DailyRecommend;
import app.player.page.PhotoPageParams;
import app.proxy.ProxyRegistry;
import app.feature.config.FeatureFlags;

public class DailyRecommendViewHolder extends BaseViewHolder<DailyRecommend> {
  public KwaiImageView coverImage;
  public TextView titleText;

  @Override
  public void onInitViews() {
    super.onInitViews();
    coverImage = (KwaiImageView) findViewById(R.id.daily_cover);
    titleText = (TextView) findViewById(R.id.daily_title);
  }

  @Override
  public void onBind(DailyRecommend item, PresenterViewHolder.HolderState state) {
    super.onBind(item, state);
    titleText.setText(item.mName);
    // New listeners are made on every bind, so a recycled holder reports the item it was bound to
    // last.
    coverImage.loadUri(Uri.parse(item.mCoverUrl), 0, 0, new DailyRecommendImageListener(this, item));
    coverImage.setOnClickListener(new DailyRecommendClickListener(this, item));
  }

  public static void openDetailPage(DailyRecommendViewHolder holder) {
    holder.launchDetailActivity();
  }

  public final void launchDetailActivity() {
    DailyRecommendPageList pageList;
    // FeedAdLoader is a subclass of DailyRecommendPageList, so either branch fills the same
    // variable; both are keyed by getHelper().mId.
    if (FeatureFlags.isAdOpen()) {
      pageList = new FeedAdLoader(getHelper().mId, "vs_search_details_scroll_full_screen_native2", 7);
    } else {
      pageList = new DailyRecommendPageList(getHelper().mId);
    }
    // The detail screen opens at index 0 of the page list, with comments, the back button and
    // continued playback on and single-page mode off.
    PhotoPageParams.PhotoPageParamsBuilder builder = new PhotoPageParams.PhotoPageParamsBuilder(2147483641)
            .setShowComments(true)
            .setShowSinglePage(false)
            .setKeepPlaying(true)
            .setShowBackButton(true)
            .setPageList(pageList)
            .setPageIndex(0);

    PhotoPageParams params = builder.build();

    getContext().startActivity(ProxyRegistry.get(DetailModuleBridge.class).buildDetailIntent(params));
  }
}
