package feed.hottag;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Added to the hot tag feed's RecyclerView in initScrollListener.
 */
public class HotTagAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
  public final HotTagFeedFragment fragment;

  public HotTagAttachListener(HotTagFeedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onChildViewDetachedFromWindow(View view) {

  }

  @Override
  public void onChildViewAttachedToWindow(View view) {
    int position = fragment.getRecyclerView().getChildAdapterPosition(view);
    // the first item spans all columns while the hot tag is selected
    if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
      // Selection is read again on every attach, so the span follows the current preference. Full
      // span is cleared for every other position.
      ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams())
          .setFullSpan(position == 0 && fragment.isHotTagSelected());
    }
  }
}
