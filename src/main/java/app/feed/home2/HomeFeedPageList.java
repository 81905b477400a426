/*
 * Base paging list for home feeds. Subclasses supply requestPage and getCacheKey, and this class
 * wraps them in a disk cache for the first page. On the first page, createCacheObservable reads
 * the saved page off the main flow. createObservable writes each fresh first page back under the
 * same key, so a later start can show it before the network answers. hasMore always reports true
 * and duplicates are refused. A RefreshListener reports refresh start, finish and failure to
 * LaunchTracker.
 */
package app.feed.home2;

import android.util.Log;

import app.feed.response.FeedResponse2;
import app.player.page.IndexMapper;
import app.prefetch.FeedPrefetcher;
import app.launch.tracker.LaunchTracker;
import app.util.CollectionUtils;
import app.diskcache.JsonDiskCache;
import app.list.ListRefreshListener;
import app.feed2.FeedListPresenter;
import app.core.retrofit.rx.RxConsumers;
import app.network2.SchedulerPools;

import io.reactivex.Observable;

import java.util.Collections;

public abstract class HomeFeedPageList extends FeedListPresenter<FeedResponse2>
    implements IndexMapper {
  /**
   * True only while the first-page cache read runs; isEmptyAndNotLoading depends on it.
   */
  public boolean loading;
  public int pageIndex;

  public HomeFeedPageList() {
    registerObserver(new RefreshListener());
  }

  @Override
  public boolean hasMore() {
    return true;
  }

  @Override
  public boolean allowDuplicates() {
    return false;
  }

  public boolean isEmptyAndNotLoading() {
    return isEmpty() && !loading;
  }

  @Override
  public final Observable<FeedResponse2> createCacheObservable() {
    if (isFirstPage()) {
      loading = true;
      return Observable.fromCallable(
              () -> {
                FeedResponse2 response = FeedPrefetcher.loadCachedTagPage(getCacheKey());
                if (response == null || CollectionUtils.isEmpty(response.getItems())) {
                  // A missing or empty cached page becomes an empty response rather than null, so
                  // the cache source still emits one value.
                  response = new FeedResponse2();
                  response.mFeeds = Collections.emptyList();
                }
                return response;
              })
          .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
          .doFinally(() -> loading = false);
    }
    // Later pages have no cache source.
    return null;
  }

  @Override
  public final Observable<FeedResponse2> createObservable() {
    return requestPage()
        .doOnNext(
            RxConsumers.wrap(
                result -> {
                  Log.i("HomeFeedPageList", "result = " + result.getItems().size());
                  if (isFirstPage()) {
                    // Only first pages are saved, each one replacing the previous page under the
                    // same key.
                    JsonDiskCache.put(getCacheKey(), result, FeedResponse2.class, -1L);
                  }
                }));
  }

  public abstract Observable<FeedResponse2> requestPage();

  public abstract String getCacheKey();

  public final int getPageIndex() {
    return pageIndex;
  }

  @Override
  public int mapIndex(int requestIndex) {
    int result = pageIndex;
    pageIndex = requestIndex;
    return result;
  }

  private static final class RefreshListener implements ListRefreshListener {
    @Override
    public void onLoading(boolean isRefresh, boolean hasData) {
      if (isRefresh) {
        LaunchTracker.getInstance().onDataFetchStart();
      }
    }

    @Override
    public void onLoaded(boolean isRefresh, boolean hasData) {
      if (isRefresh) {
        LaunchTracker.getInstance().onDataFetchFinished(hasData);
      }
    }

    @Override
    public void onError(boolean isRefresh, Throwable e) {
      if (isRefresh) {
        LaunchTracker.getInstance().onDataFetchFailed();
      }
    }
  }
}
