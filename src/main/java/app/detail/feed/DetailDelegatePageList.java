/*
 * Exposes the items of a source FeedList<FeedResponse2, Feed> as DetailFeed wrappers for the
 * detail pager. It copies them at construction and again whenever the source reports a load, and
 * passes refresh and load-more back to the source. It registers as the source's observer, so
 * destroy must be called to unregister it; destroy also releases the source when releaseOnDestroy
 * is set.
 */
package app.detail.feed;

import android.text.TextUtils;

import com.dalrario.bugly.Bugly;
import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.model.Feed;

import app.feed.response.FeedResponse2;
import app.player.page.IndexMapper;
import app.pagelist.FeedList;
import app.list.ListRefreshListener;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class DetailDelegatePageList extends FeedList<FeedResponse2, DetailFeed> implements ListRefreshListener {
  /**
   * Nothing in this class removes entries, so a Feed keeps the same DetailFeed across rebuilds.
   */
  public final HashMap<Feed, DetailFeed> feedCache = new HashMap<>();
  public final boolean autoRefresh;
  public final boolean releaseOnDestroy;
  public final FeedList<FeedResponse2, Feed> sourceList;

  public DetailDelegatePageList(FeedList<FeedResponse2, Feed> feedList, boolean autoRefresh, boolean releaseOnDestroy) {
    this.sourceList = feedList;
    this.autoRefresh = autoRefresh;
    this.releaseOnDestroy = releaseOnDestroy;
    // Copies what the source already holds before observing it; later changes arrive through
    // onLoaded.
    rebuildItems();
    this.sourceList.registerObserver(this);
  }

  @Override
  public Observable<FeedResponse2> createObservable() {
    return null;
  }

  @Override
  public boolean isValidResponse(boolean isPullToRefresh, FeedResponse2 response) {
    return true;
  }

  @Override
  public void applyItems(FeedResponse2 response, List<DetailFeed> list) {
  }

  @Override
  public boolean hasMore(FeedResponse2 response) {
    return hasMore();
  }

  @Override
  public boolean hasMore() {
    return this.sourceList != null && this.sourceList.hasMore();
  }

  public void destroy() {
    this.sourceList.unregisterObserver(this);
    if (this.releaseOnDestroy) {
      this.sourceList.release();
    }
  }

  /**
   * Null feeds are reported to Bugly and skipped, and feeds whose operation type is H5, HASH_TAG
   * or MESSAGE are dropped, while a feed with no operation is kept.
   */
  public final void rebuildItems() {
    clear();
    for (Feed feed : this.sourceList.getItems()) {
      if (feed == null) {
        Bugly.postCaughtException(new NullPointerException("get a null Feed in DetailDelegatePageList#addAll()"));
      } else if (feed.mOperation == null || (!TextUtils.equals("H5", feed.mOperation.mType) && !TextUtils.equals("HASH_TAG", feed.mOperation.mType) && !TextUtils.equals("MESSAGE", feed.mOperation.mType))) {
        if (!isFiltered(toDetailFeed(feed))) {
          add(toDetailFeed(feed));
        }
      }
    }
  }

  /**
   * Feeds kept out of the pager; none by default.
   */
  public boolean isFiltered(DetailFeed feed) {
    return false;
  }

  public FeedList<FeedResponse2, Feed> getSourceList() {
    return this.sourceList;
  }

  @Override
  public void refresh() {
    // With an IndexMapper source, mapIndex(3) runs before the refresh, and its result is passed
    // back to mapIndex afterwards unless that result was 3.
    int originPage = -1;
    boolean mapped = false;
    if (this.sourceList instanceof IndexMapper) {
      originPage = ((IndexMapper) this.sourceList).mapIndex(3);
      mapped = true;
    }
    this.sourceList.refresh();
    if (mapped && originPage != 3) {
      ((IndexMapper) this.sourceList).mapIndex(originPage);
    }
  }

  @Override
  public void loadMore() {
    // Does nothing unless autoRefresh is true; otherwise it mirrors refresh.
    if (this.autoRefresh) {
      int originPage = -1;
      boolean mapped = false;
      if (this.sourceList instanceof IndexMapper) {
        originPage = ((IndexMapper) this.sourceList).mapIndex(3);
        mapped = true;
      }
      this.sourceList.loadMore();
      if (mapped && originPage != 3) {
        ((IndexMapper) this.sourceList).mapIndex(originPage);
      }
    }
  }

  @Override
  public void onLoading(boolean fromRefresh, boolean dataEmpty) {
    notifyLoading(fromRefresh, dataEmpty);
  }

  @Override
  public void onError(boolean fromRefresh, Throwable error) {
    notifyError(fromRefresh, error);
  }

  @Override
  public void onLoaded(boolean fromRefresh, boolean dataEmpty) {
    // Items are rebuilt before notifying, so listeners read the new items.
    rebuildItems();
    notifyLoaded(fromRefresh, dataEmpty);
  }

  @Override
  public void remove(DetailFeed feed) {
    // Removing from the source too keeps the next rebuild from restoring the feed.
    this.sourceList.remove(feed.getFeed());
    super.remove(feed);
  }

  public int indexOfFeed(Feed feed) {
    // The index is in the source list, which also holds null and filtered feeds, so it can differ
    // from this list's position.
    return this.sourceList.getItems().indexOf(feed);
  }

  public final DetailFeed toDetailFeed(Feed feed) {
    DetailFeed detailFeed = this.feedCache.get(feed);
    if (detailFeed != null) {
      return detailFeed;
    }
    detailFeed = new DetailFeed(feed);
    this.feedCache.put(feed, detailFeed);
    return detailFeed;
  }
}
