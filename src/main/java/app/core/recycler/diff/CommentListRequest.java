package app.core.recycler.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Diff between the items a list shows and the items it is to show; equal items are the same
 * item with the same content.
 */
public class CommentListRequest extends DiffUtil.Callback {

  public final List<?> oldItems;
  public final List<?> newItems;

  public CommentListRequest(List<?> oldItems, List<?> newItems) {
    this.oldItems = oldItems;
    this.newItems = newItems;
  }

  @Override
  public int getOldListSize() {
    return oldItems.size();
  }

  @Override
  public int getNewListSize() {
    return newItems.size();
  }

  @Override
  public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
    Object oldItem = oldItems.get(oldItemPosition);
    return oldItem == null ? newItems.get(newItemPosition) == null : oldItem.equals(newItems.get(newItemPosition));
  }

  @Override
  public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
    return areItemsTheSame(oldItemPosition, newItemPosition);
  }
}
