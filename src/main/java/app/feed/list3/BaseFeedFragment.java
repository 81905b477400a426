/*
 * Shared setup for two-column feed lists: onViewCreated sizes padding and spacing from dimension
 * resources chosen by DeviceConfig.isUVideo, and createLayoutManager supplies a vertical staggered
 * grid. Two EventBus handlers run on the main thread. One removes the feed whose photo id matches
 * a NameHolder name. The other copies the liked state from a FeedError feed. Each then notifies
 * the adapter at the list index it found.
 */
package app.feed.list3;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.bridge.DeviceConfig;
import app.data.model.FeedError;
import app.data.model.NameHolder;
import app.feed.home2.HomeFeedFragment;
import app.feed.user.FeedUtils;
import app.util.CollectionUtils;
import f.j.d.v.c.b.spacing.GridSpacingDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFeedFragment<T> extends HomeFeedFragment<T> {
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    int v_margin;
    int h_margin;
    if (DeviceConfig.isUVideo) {
      v_margin = getResources().getDimensionPixelOffset(R.dimen.home_page_item_corner_full_srceen_v_margin);
      h_margin = getResources().getDimensionPixelOffset(R.dimen.home_page_item_corner_full_srceen_h_margin);
    } else {
      v_margin = getResources().getDimensionPixelOffset(R.dimen.home_page_item_corner_full_srceen_v_margin_brazil);
      h_margin = getResources().getDimensionPixelOffset(R.dimen.home_page_item_corner_full_srceen_h_margin_brazil);
    }
    
    // An odd horizontal margin is rounded up to even so the two padding halves add up to it
    // exactly; for example 7 becomes 8, giving 4 pixels on each side.
    if (h_margin % 2 == 1) {
      h_margin += 1;
    }
    
    getRecyclerView().setPadding(h_margin / 2, 0, h_margin / 2, 0);
    getRecyclerView().addItemDecoration(new GridSpacingDecoration(v_margin, h_margin));
    // Keeps up to 10 recycled views of view type 0, the plain feed card type.
    getRecyclerView().getRecycledViewPool().setMaxRecycledViews(0, 10);
    getRecyclerView().setVerticalScrollBarEnabled(false);
  }

  @Override
  public void onLoaded(boolean clearAll, boolean hasMore) {
    // indexes of the last two items, taken before the load changes the list
    int footerIndex = getAdapter().getItemCount() - 1;
    int lastItemIndex = getAdapter().getItemCount() - 2;
    super.onLoaded(clearAll, hasMore);
    // The indexes come from the count before the load. With a count of 2, footerIndex is 1 and
    // lastItemIndex is 0; index 0 is then refreshed through lastItemIndex.
    if (footerIndex >= 0) {
      getAdapter().notifyItemChanged(footerIndex);
    }
    if (lastItemIndex >= 0) {
      getAdapter().notifyItemChanged(lastItemIndex);
    }
  }

  @Override
  public RecyclerView.LayoutManager createLayoutManager() {
    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, 1);
    layoutManager.setGapStrategy(2);
    return layoutManager;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(NameHolder event) {
    List<T> items = getAdapter().getItems2();
    // With no items there is nothing to remove, so the list is loaded instead.
    if (CollectionUtils.isEmpty(items)) {
      loadData();
      return;
    }

    for (int i = 0; i < items.size(); i++) {
      if (!(items.get(i) instanceof Feed)) {
        continue;
      }
      Feed photo = (Feed) items.get(i);
      if (event.name.equals(FeedUtils.getPhotoId(photo))) {
        // Only the first match is removed, and the method returns at once, so indexes shifted by
        // the removal are never read; i is also used as the adapter position.
        T removeItem = items.remove(i);
        getPresenter().remove(removeItem);
        getAdapter().notifyItemRemoved(i);
        if (CollectionUtils.isEmpty(getAdapter().getItems2())) refresh();
        return;
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FeedError feedError) {
    List<T> items = getAdapter().getItems2();
    // Events without a feed are ignored; otherwise the first equal Feed in the list takes the
    // event feed's liked state.
    if (feedError.feed == null) return;
    for (int i = 0; i < items.size(); i++) {
      if (!(items.get(i) instanceof Feed)) {
        continue;
      }
      Feed photo = (Feed) items.get(i);
      if (feedError.feed.equals(photo)) {
        FeedUtils.setLiked(photo, FeedUtils.isPhotoLiked(feedError.feed));
        getAdapter().notifyItemChanged(i);
        return;
      }
    }
  }

}
