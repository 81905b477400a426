/*
 * Shows video search results two per row and keeps like states in sync with FeedError events.
 * refreshData gives the presenter's flat feed list to VideoPairAdapter, which pairs it, then
 * redraws the rows. While the view exists it listens on EventBus. A FeedError finds the row
 * holding the same photo id and copies the liked flag into that cell.
 */
package app.search.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.model.Feed;

import app.card.base.ItemAdapter;
import app.data.model.FeedError;
import app.search.result.SearchResultBaseFragment;
import app.core.data.source.DataSource;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends SearchResultBaseFragment {

  @Override
  public String getText() {
    return "video";
  }

  @Override
  public RecyclerView.ItemDecoration createDividerDecoration() {
    // No divider decoration is used, because the row height set in VideoPairAdapter already adds a
    // divider height.
    return null;
  }

  @Override
  public View createDividerView() {
    return null;
  }

  @Override
  public void refreshData(boolean fromUser) {
    getAdapter().setItems(presenter.getItems());
    // The row count is the feed count rounded up, so 5 feeds give 3 rows.
    getAdapter().notifyItemRangeChanged(0, (presenter.getItems().size() + 1) / 2);
  }

  @Override
  public DataSource<?, ? extends Object> createPageList() {
    return new VideoPageList();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public ItemAdapter<Object> createAdapter() {
    return new VideoPairAdapter();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FeedError feedError) {
    if (feedError == null || feedError.feed == null) {
      return;
    }

    int targetPosition = -1;
    int selection = -1;
    // These are the adapter's paired rows, not the presenter's flat list.
    List<Pair<Feed, Feed>> pairs = (List) getAdapter().getItems2();
    for (int i = 0, size = pairs.size(); i < size; i++) {
      Pair<Feed, Feed> pair = pairs.get(i);

      // The first pair holding the photo id wins, and first is checked before second.
      if (pair.first != null && TextUtils.equals(feedError.feed.mPhoto.mId, pair.first.mPhoto.mId)) {
        targetPosition = i;
        selection = 1;
        break;
      } else if (pair.second != null && TextUtils.equals(feedError.feed.mPhoto.mId, pair.second.mPhoto.mId)) {
        targetPosition = i;
        selection = 2;
        break;
      }
    }

    // selection is 1 for the left cell and 2 for the right. It stays -1 when no row matches, and
    // then nothing changes.
    if (selection == 1) {
      pairs.get(targetPosition).first.mPhoto.mIsLiked = feedError.feed.mPhoto.mIsLiked;
      // Only the matching row is redrawn.
      getAdapter().notifyItemChanged(targetPosition);
    } else if (selection == 2) {
      pairs.get(targetPosition).second.mPhoto.mIsLiked = feedError.feed.mPhoto.mIsLiked;
      getAdapter().notifyItemChanged(targetPosition);
    }
  }
}
