/*
 * Concrete feed tab keyed by the "tag_id" argument. It builds a ChannelFeedPageList for that tag,
 * keys its saved state as "single_state_" plus the tag (tag 12 gives "single_state_12") and logs
 * page enter, leave and resume through FeedLogger. Leave on pause and resume on show are logged
 * only when this tab is active and paused is false; onReadyForContent logs a leave without that
 * check.
 */
package app.feed.single;

import com.dalrario.kwik.model.Feed;

import app.core.data.source.DataSource;
import app.fragment.tab.pager.listener.PagerTabUtil;
import app.feed.home2.ChannelFeedPageList;
import app.feed.stats.FeedLogger;

public class SingleFeedFragment extends BaseFeedFragment {
  @Override
  public void onReadyForContent() {
    super.onReadyForContent();
    FeedLogger.logPageLeave(getArguments().getInt("tag_id"));
  }

  @Override
  public String getPageKey() {
    return "single_state_" + getArguments().getInt("tag_id");
  }

  @Override
  public DataSource<?, Feed> createPresenter() {
    return new ChannelFeedPageList(getUiFlags(), getArguments().getInt("tag_id"));
  }

  @Override
  public void onResume() {
    super.onResume();
    FeedLogger.logPageEnter(getArguments().getInt("tag_id"));
  }

  @Override
  public void onPause() {
    super.onPause();
    if (PagerTabUtil.isActiveTab(this) && !paused) {
      FeedLogger.logPageLeave(getArguments().getInt("tag_id"));
    }
  }

  @Override
  public void onFragmentShown() {
    super.onFragmentShown();
    if (PagerTabUtil.isActiveTab(this) && !paused) {
      FeedLogger.logPageResume(getArguments().getInt("tag_id"));
    }
  }

  @Override
  public int getContentLayoutId() {
    // Passed to SingleFeedAdapter as its tagId by createAdapter.
    return 8;
  }
}
