/*
 * Wraps a list of strings supplied by the caller as a single page with no further pages to load.
 */
package app.feed.response;

import app.feed.paging.Pageable;

import java.util.List;

public class ItemListResult implements Pageable<String> {

  public final List<String> items;

  public ItemListResult(List<String> items) {
    this.items = items;
  }

  @Override
  public List<String> getItems() {
    return items;
  }

  @Override
  public boolean hasMore() {
    return false;
  }
}
