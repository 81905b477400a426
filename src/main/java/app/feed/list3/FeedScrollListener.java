/*
 * Tries to insert a native ad when the feed stops scrolling. onScrolled records the latest dy on
 * the fragment. When scrolling goes idle after a downward step, onScrollStateChanged asks the
 * AdLoader presenter to load an ad for the last visible item, and AdInsertCallback places the
 * result.
 */
package app.feed.list3;

import androidx.recyclerview.widget.RecyclerView;

import app.feature.config.FeatureFlags;
import app.feed.ad.NativeAdInserter;
import app.net.paging.AdLoader;

public class FeedScrollListener extends RecyclerView.OnScrollListener {

  public final TagFeedFragment fragment;

  public FeedScrollListener(TagFeedFragment f) {
    fragment = f;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    if (fragment.getPresenter() instanceof AdLoader
      && FeatureFlags.isDynamicInsertAd()) {
      AdLoader adLoader = (AdLoader) fragment.getPresenter();

      // when scrolling stops after a downward scroll, try to insert an ad
      if (newState == RecyclerView.SCROLL_STATE_IDLE && TagFeedFragment.getTotalScrollY(fragment) > 0) {
        int lastVisibleIndex =
          NativeAdInserter.INSTANCE.getLastVisibleOffset(
            fragment.getWrapperAdapter().getHeaderCount(),
            fragment.getRecyclerView().getLayoutManager());

        adLoader.load(lastVisibleIndex, false, new AdInsertCallback(this));
      }
    }
  }

  @Override
  public void onScrolled(RecyclerView rv, int dx, int dy) {
    super.onScrolled(rv, dx, dy);
    // Stores only this step's dy, not a sum, so the idle check sees the direction of the last
    // step.
    TagFeedFragment.setTotalScrollY(fragment, dy);
  }
}
