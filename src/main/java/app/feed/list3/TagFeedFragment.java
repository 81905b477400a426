/*
 * Feed list for a single tag, read from the tag_id argument, which keys the saved page state, the
 * adapter extra, the TagFeedRequest data source and the FeedLogger enter, resume and leave events.
 * It sets up a FeedScrollListener after the base view setup and keeps the latest scroll dy that
 * this listener writes.
 */
package app.feed.list3;

import android.os.Bundle;
import android.view.View;

import com.dalrario.kwik.model.Feed;

import app.feed.ad.NativeAdInserter;
import app.card.base.ItemAdapter;
import app.dislike.SimilarPhotoReducer;
import app.feed.home2.TagFeedRequest;
import app.feed.stats.FeedLogger;
import app.fragment.tab.pager.listener.PagerTabUtil;
import app.core.data.source.DataSource;

public class TagFeedFragment extends BaseFeedFragment {

  /**
   * Holds the dy of the last onScrolled call, written through setTotalScrollY and read by
   * FeedScrollListener.
   */
  public int totalScrollY = 0;

  public static int getTotalScrollY(TagFeedFragment fragment) {
    return fragment.totalScrollY;
  }

  @Override
  public void onReadyForContent() {
    super.onReadyForContent();
    FeedLogger.logPageLeave(getArguments().getInt("tag_id"));
  }

  @Override
  public String getPageKey() {
    // For example tag_id 5 gives the key state_5.
    return "state_" + getArguments().getInt("tag_id");
  }

  @Override
  public void onLoaded(boolean clearAll, boolean hasMore) {
    super.onLoaded(clearAll, hasMore);
    // The first page shown from the cache while its refresh still runs (the second argument is
    // true only then) keeps the refresh indicator on.
    if (clearAll && hasMore) {
      getRefreshLayout().setRefreshing(true);
    }
  }

  @Override
  public ItemAdapter createAdapter() {
    // verticalMargin is 2 and horizontalMargin is the value of getContentLayoutId(), which is 8.
    ItemAdapter adapter = new FeedItemAdapter(2, getContentLayoutId(), new SimilarPhotoReducer(this));
    adapter.putExtra(1, getArguments().getInt("tag_id"));
    return adapter;
  }

  @Override
  public void onResume() {
    super.onResume();
    FeedLogger.logPageEnter(getArguments().getInt("tag_id"));
  }

  @Override
  public void onFragmentShown() {
    super.onFragmentShown();
    // Resume and leave are logged only while this fragment is the active tab.
    if (PagerTabUtil.isActiveTab(this)) {
      FeedLogger.logPageResume(getArguments().getInt("tag_id"));
    }
  }

  @Override
  public void onFragmentHidden() {
    super.onFragmentHidden();
    if (PagerTabUtil.isActiveTab(this)) {
      FeedLogger.logPageLeave(getArguments().getInt("tag_id"));
    }
  }

  @Override
  public DataSource<?, Feed> createPresenter() {
    return new TagFeedRequest(getUiFlags(), getArguments().getInt("tag_id"),
      "vs_home_feed_native2", NativeAdInserter.INSTANCE.mapSourceType(getArguments().getInt("tag_id")));
  }

  @Override
  public int getContentLayoutId() {
    return 8;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Added after super.onViewCreated so the recycler view already has its padding and decoration.
    getRecyclerView().addOnScrollListener(new FeedScrollListener(this));
  }

  public static int setTotalScrollY(TagFeedFragment fragment, int totalScrollY) {
    fragment.totalScrollY = totalScrollY;
    return totalScrollY;
  }
}
