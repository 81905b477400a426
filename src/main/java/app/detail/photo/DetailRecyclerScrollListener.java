/*
 * Works only while dynamic ad insertion is enabled. When the inner recycler goes idle, it snaps to
 * the page after the fragment's current index if the last scroll moved toward later items. The
 * owner's currentPosition field is used here to hold the last vertical delta, not a page index.
 */
package app.detail.photo;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.detail.widget.PageRecyclerView;

import app.feature.config.FeatureFlags;

public class DetailRecyclerScrollListener extends RecyclerView.OnScrollListener {

  public final PhotoDetailFragment2 owner;

  public DetailRecyclerScrollListener(PhotoDetailFragment2 owner) {
    this.owner = owner;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    if (!FeatureFlags.isDynamicInsertAd()) {
      return;
    }

    // Example: a last dy of 12 followed by idle scrolls to getCurrentIndex() + 1. A dy of 0 or
    // less leaves the list where it stopped.
    if (owner.currentPosition > 0
        && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
      ((PageRecyclerView) recyclerView).scrollToPageIndex(owner.getCurrentIndex() + 1);
    }
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    // Overwritten on every scroll callback, so only the latest delta counts.
    owner.currentPosition = dy;
  }
}
