/*
 * Tracks feed scrolling for dynamic ad insertion. Each onScrolled stores the vertical delta on the
 * fragment. When scrolling settles, and the presenter is an AdLoader with the feature flag on, it
 * asks for an ad after the last visible item, and InsertAdCallback places the result.
 */
package app.follow.feed;

import androidx.recyclerview.widget.RecyclerView;

import app.net.paging.AdLoader;
import app.feature.config.FeatureFlags;
import app.feed.ad.NativeAdInserter;

public class FeedLoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final FollowHomeFragment fragment;

    public FeedLoadMoreScrollListener(FollowHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Stores only the latest dy, not a running total. Example: steps of 8 and then -3 leave
        // -3, so no load follows when the list goes idle.
        FollowHomeFragment.setRecommendCount(fragment, dy);

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (fragment.getPresenter() instanceof AdLoader && FeatureFlags.isDynamicInsertAd()) {
            AdLoader adLoader = (AdLoader) fragment.getPresenter();
            // A load starts only when scrolling stops after a downward step.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && FollowHomeFragment.getRecommendCount(fragment)>0) {
                // The header count is passed so the offset lines up with the adapter's item
                // positions rather than raw list rows.
                int offset = NativeAdInserter.INSTANCE.getLastVisibleOffset(fragment.getWrapperAdapter().getHeaderCount(), fragment.getRecyclerView().getLayoutManager());
                adLoader.load(offset, false, new InsertAdCallback(this));
            }
        }
    }

}
