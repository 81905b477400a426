/*
 * Adapts a Pageable response to FeedList: whether more pages follow comes from the response, a
 * pull-to-refresh response counts only if it has items, and each page is merged into the
 * accumulated list.
 */
package app.net.paging;

import app.feed.paging.Pageable;
import app.pagelist.FeedList;
import app.util.CollectionUtils;

import java.util.List;

public abstract class PagedResponseHandler<RESPONSE extends Pageable<MODEL>, MODEL> extends FeedList<RESPONSE, MODEL> {
  @Override
  public boolean hasMore(RESPONSE response) {
    return response.hasMore();
  }

  @Override
  public boolean isValidResponse(boolean isPullToRefresh, RESPONSE response) {
    // Loads that are not pull-to-refresh are accepted even when the response is null or empty.
    return !isPullToRefresh || (response != null && !CollectionUtils.isEmpty(response.getItems()));
  }

  @Override
  public void applyItems(RESPONSE response, List<MODEL> allData) {
    // The first page replaces the old data, even when its item list is null.
    if (isFirstPage()) {
      allData.clear();
    }
    List<MODEL> items = response.getItems();
    if (items == null) {
      return;
    }
    if (allowDuplicates()) {
      allData.addAll(items);
    } else {
      for (MODEL item : items) {
        // Relies on equals and scans the whole list for each item, so a page of n items on a list
        // of m costs about n times m checks.
        if (!allData.contains(item)) {
          allData.add(item);
        }
      }
    }
  }

  /**
   * Subclasses return false to skip items already equal to one in the list.
   */
  public boolean allowDuplicates() {
    return true;
  }
}
