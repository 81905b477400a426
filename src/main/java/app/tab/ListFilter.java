/*
 * Filters a page's presenter items by a text query and shows the result in that page's adapter;
 * subclasses define what counts as a match.
 */
package app.tab;

import android.text.TextUtils;

import app.page.BaseRecyclerFragment;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ListFilter<T> {
  public abstract boolean matches(final T item, final String query);

  @SuppressWarnings("unchecked")
  public void filter(BaseRecyclerFragment page, String query) {
    List<T> items = (List<T>)page.getPresenter().getItems();
    // An empty item list returns early and leaves the adapter as it is.
    if(CollectionUtils.isEmpty(items)) {
      return;
    }

    // An empty query skips filtering, so the full list is shown again.
    if (!TextUtils.isEmpty(query)) {
      List<T> temp = new ArrayList<>();
      for (T item : items) {
        if (matches(item, query))
          temp.add(item);
      }
      // The result is a new list, so the presenter's own items stay unfiltered.
      items = temp;
    }
    page.getAdapter().setItems(items);
    page.getAdapter().notifyDataSetChanged();
  }
}
