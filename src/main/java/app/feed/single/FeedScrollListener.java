/*
 * Links list scrolling to playback. When scrolling stops, it asks the fragment to pick a current
 * feed; during scrolling, it compares the player container's on-screen rectangle with the layout
 * helper's bounds.
 */
package app.feed.single;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import feed.music.util.FeedLayoutHelper;

public class FeedScrollListener extends RecyclerView.OnScrollListener {
  public final BaseFeedFragment owner;

  public FeedScrollListener(BaseFeedFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int state) {
    super.onScrollStateChanged(recyclerView, state);
    // Updating only in the idle scroll state avoids switching feeds mid-fling.
    if (state == RecyclerView.SCROLL_STATE_IDLE) {
      owner.scheduleUpdate();
    }
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    View container = owner.player.getContainer();

    if (container == null) {
      return;
    }

    Rect rect = new Rect();
    container.getGlobalVisibleRect(rect);

    // The container has scrolled above the status bar, so state 8 is posted.
    if (rect.bottom < FeedLayoutHelper.getStatusBarHeight()) {
      owner.postStateChange(8);
    }

    // The container lies below the content area, so state 7 is posted. Both checks run on every
    // scroll callback, so the same state can be posted repeatedly.
    if (rect.top > FeedLayoutHelper.getContentHeight()) {
      owner.postStateChange(7);
    }
  }
}
