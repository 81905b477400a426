package app.core.recycler.diff;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sends the changes of a diff to the adapter, merging neighbouring ones; {@link #commit()} sends
 * the last, right after the list's layout pass when it is laying out.
 */
public class CommentListCallback extends BatchingListUpdateCallback {

  public final RecyclerView recyclerView;

  public CommentListCallback(RecyclerView.Adapter adapter, RecyclerView recyclerView) {
    super(new AdapterListUpdateCallback(adapter));
    this.recyclerView = recyclerView;
  }

  public void commit() {
    if (recyclerView != null && recyclerView.isComputingLayout()) {
      recyclerView.post(this::dispatchLastEvent);
    } else {
      dispatchLastEvent();
    }
  }
}
