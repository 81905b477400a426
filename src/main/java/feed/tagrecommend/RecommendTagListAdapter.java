/*
 * Adapter base for a horizontal feed list that ends in an extra "more" row. setItems appends an
 * empty placeholder Feed, and getItemViewType marks the last position as type 2 and every other
 * position as type 1. getItems2 strips the placeholder again, so callers get only the real feeds.
 * Subclasses supply the presenters for each type.
 */
package feed.tagrecommend;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.search.R;

import app.card.base.ItemAdapter;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class RecommendTagListAdapter extends ItemAdapter<Feed> {
  @Override
  public int getItemViewType(int position) {
    // With 3 real feeds the count is 4, so positions 0 to 2 get type 1 and position 3 gets type 2.
    return (position == getItemCount() - 1) ? 2 : 1;
  }

  @Override
  public void setItems(List<Feed> items) {
    // The items are copied into a new list, so adding the placeholder leaves the caller's list
    // unchanged.
    List<Feed> newItems = new ArrayList<>();
    newItems.addAll(items);
    // trailing placeholder that backs the "more" item
    newItems.add(new Feed());
    super.setItems(newItems);
  }

  @Override
  public List<Feed> getItems2() {
    List<Feed> newItems = new ArrayList<>();
    newItems.addAll(super.getItems2());
    // drop the trailing "more" placeholder
    newItems.remove(newItems.size() - 1);
    return newItems;
  }

  @Override
  public View createItemView(ViewGroup parent, int viewType) {
    if (viewType == 1) {
      return ViewUtils.inflate(parent, R.layout.list_item_recommend_tag_item);
    } else if (viewType == 2) {
      return ViewUtils.inflate(parent, R.layout.list_item_recommend_tag_item_more);
    }
    // Any other type falls back to a plain empty View.
    return new View(parent.getContext());
  }
}
