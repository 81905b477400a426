/*
 * Paged feed source for the detail pages: each request asks the search API for 30 items for the
 * given itemId, after the latest page's cursor. Once a page exists, hasMore defers to the base
 * class.
 */
package app.feed.ads.loader;

import app.feed.response.FeedResponse2;
import app.feed2.FeedListPresenter;
import app.network.ResponseMapper;
import app.search.api.SearchApiProvider;

import io.reactivex.Observable;

public class DailyRecommendPageList extends FeedListPresenter<FeedResponse2> {
  public int itemId;

  public DailyRecommendPageList(int itemId) {
    this.itemId = itemId;
  }

  @Override
  public boolean hasMore() {
    // Nothing loaded yet, so the first page is still to come.
    if (latestPage == null) {
      return true;
    }
    return super.hasMore();
  }

  @Override
  public Observable<FeedResponse2> createObservable() {
    String cursor;
    // Before any page has loaded, an empty cursor is sent; later calls continue from the last
    // page's mCursor.
    cursor = getLatestPage() == null ? "" : getLatestPage().mCursor;
    return SearchApiProvider.getSearchApi()
            .getDailySelection(cursor, itemId, 30)
            .map(new ResponseMapper<FeedResponse2>());
  }
}
