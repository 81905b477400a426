/*
 * Feed list base for one hashtag tab, using the tag params parcelable from its arguments. It
 * registers on the default EventBus in onCreate and unregisters in onDestroy. After each
 * successful load it copies the latest page's tag author and id into the params and posts a
 * TagEvent. A feed item event at position 6 removes that feed from adapter and presenter and posts
 * TagRefreshEvent(false).
 */
package f.j.d.tag.feed;

import android.os.Bundle;

import app.card.base.ItemAdapter;
import app.data.model.FeedItem;
import app.publish.pipeline.PublishTask;
import app.util.CollectionUtils;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import app.tag.ui.TagFeedListFragment;
import f.j.d.tag.event.TagRefreshEvent;
import f.j.d.la.c.event.TagEvent;
import app.tag.model.TagDetail;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseHashTagFragment extends TagFeedListFragment {
  public HashTagIntentParams intentParams;

  @Override
  public void onLoaded(boolean success, boolean empty) {
    super.onLoaded(success, empty);
    if (success) {
      TagDetail tag = (TagDetail) getPresenter().getLatestPage();
      // The adapter holds this same params object, so HashTagCreatorHolder compares the first
      // item's user id against the mAuthorId written here.
      intentParams.mAuthorId = tag.mTagAuthorId;
      intentParams.mTagId = tag.mTagId;
      EventBus.getDefault().post(new TagEvent(tag));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    intentParams = getArguments().getParcelable("tag_intent_params");
    EventBus.getDefault().register(this);
  }

  @Override
  public ItemAdapter<Feed> createAdapter() {
    return new HashTagAdapter(intentParams);
  }

  @Override
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FeedItem feedItem) {
    if (feedItem != null && feedItem.feed != null) {
      if (feedItem.position == 6 ) {
        // With an empty adapter there is nothing to remove, so the refresh state and the presenter
        // are left untouched.
        if (CollectionUtils.isEmpty(getAdapter().getItems2())) {
          return;
        }
        if(getRefreshLayout().isRefreshing()) {
          // The refresh indicator is stopped before the removal, so it does not stay spinning over
          // the shortened list.
          getRefreshLayout().setRefreshing(false);
        }
        getAdapter().removeItem(feedItem.feed);
        getPresenter().remove(feedItem.feed);
        EventBus.getDefault().post(new TagRefreshEvent(false));
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public boolean matchesFilter(PublishTask task) {
    return false;
  }

  @Override
  public int getTabIndex() {
    return 0;
  }

  public HashTagIntentParams getIntentParams() {
    return intentParams;
  }
}
