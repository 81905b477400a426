/*
 * Removes the page showing a given photo id from a paging detail list. It finds the first adapter
 * item whose photo id matches. If that is the only page, the activity finishes. Otherwise,
 * moveToNeighbor shifts the view to a neighbouring page before the item is removed from both the
 * data source and the adapter.
 */
package app.detail.feed.util;

import android.text.TextUtils;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.widget.PageRecyclerView;

import app.page.BaseRecyclerFragment;
import app.card.base.ItemAdapter;
import app.detail.photo.pager.PhotoDetailPagerPresenter;
import app.core.data.source.DataSource;

public final class FeedPageRemover {
  public static void removeFeed(String photoId, BaseRecyclerFragment fragment) {
    PageRecyclerView recyclerView = (PageRecyclerView) fragment.getRecyclerView();
    ItemAdapter adapter = fragment.getAdapter();
    DataSource state = fragment.getPresenter();
    int count = adapter.getItemCount();
    for (int i = 0; i < count; i++) {
      DetailFeed feed = (DetailFeed) adapter.getItem(i);
      if (TextUtils.equals(photoId, feed.getPhotoId())) {
        // count is taken before removal, so 1 means removing this page would leave the list empty.
        if (count == 1) {
          fragment.getActivity().finish();
        } else {
          moveToNeighbor(fragment, recyclerView, i);
          state.remove(feed);
          adapter.removeItemAt(i);
        }
        return;
      }
    }
  }

  /**
   * Runs before the item is removed, so getItemCount still includes it. Example with 3 pages:
   * removing position 2 gives neighbor 1, dispatches 2 to 1, sets current item 1 and offsets by 0.
   * Removing position 0 gives neighbor 1, dispatches 0 to 1, keeps current item 0 and offsets by
   * -1. The adapter must be a PhotoDetailPagerPresenter.
   */
  public static void moveToNeighbor(BaseRecyclerFragment fragment, PageRecyclerView pageView, int position) {
    int neighbor;
    int totalBound = fragment.getAdapter().getItemCount() - 1;
    if (position == totalBound) {
      neighbor = position - 1;
    } else {
      neighbor = position + 1;
    }
    pageView.dispatchPageChanged(neighbor, position);
    if (position == totalBound) {
      position -= 1;
    }
    pageView.setCurrentItem(position);
    ((PhotoDetailPagerPresenter)fragment.getAdapter()).offsetPosition(position - neighbor);
    pageView.scrollToPageIndex(position);
  }
}
