/*
 * Shows the feed list for a single tag, using TagFeedPresenterFactory as its adapter. It also
 * clears the ringtone-setting progress store each time a reset load finishes.
 */
package app.feed.tag;

import com.dalrario.kwik.model.Feed;

import app.card.base.ItemAdapter;
import f.j.d.oa.feedstats.FeedStatsAltInstance;
import app.feed.single.SingleFeedFragment;

/**
 * 标签详情页.
 */
public class TagFeedFragment extends SingleFeedFragment {

  @Override
  public void onLoaded(boolean reset, boolean hasMore) {
    super.onLoaded(reset, hasMore);
    if (reset) {
      // A reset load clears every stored ringtone state, so cards show idle until a new setting
      // request records progress again.
      FeedStatsAltInstance.getInstance().clear();
    }
  }

  @Override
  public ItemAdapter<Feed> createAdapter() {
    ItemAdapter<Feed> adapter = new TagFeedPresenterFactory(getContentLayoutId(), player);
    // The tag id is stored under extra key 1; Bundle.getInt returns 0 when the "tag_id" argument
    // is absent.
    adapter.putExtra(1, Integer.valueOf(getArguments().getInt("tag_id")));
    return adapter;
  }
}
