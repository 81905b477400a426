/*
 * Adds prefetching to the home paging list. Each requestPage tries feeds saved in the discard
 * cache, then a prefetched page in memory, then its disk copy, then the network. After every load,
 * prefetchNextPage fetches the following page in the background, keeps it in prefetchedFeed and
 * mirrors it to disk under getPrefetchKey with the same expiry. discardCache follows feeds that
 * were on screen: cover-shown events flag them, and on a refresh the unflagged ones the new page
 * drops are kept for reuse.
 */
package app.feed.home2;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.util.Log;

import com.dalrario.kwik.init.module.AdColdStartInitModule;
import com.dalrario.kwik.log.realtime.FeedCoverSetEvent;
import com.dalrario.kwik.model.Feed;

import app.feed.response.FeedResponse2;
import app.data.model.NameHolder;
import app.bridge.DeviceConfig;
import app.feed.log2.PageLoadLogger;
import app.prefetch.FeedPrefetcher;
import app.dislike.DislikeRegistry;
import app.home.feed.FeedDnsResolver;
import app.home.feed.FeedFilter;
import app.flag.FeedFlagCache;
import app.network2.response.ApiResponse;
import app.network2.SchedulerPools;
import app.util.CollectionUtils;
import app.diskcache.JsonDiskCache;

import app.network.ResponseMapper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.internal.functions.Functions;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class HomeFeedPrefetchPageList extends HomeFeedPageList {
  public final int tagId;
  public final FeedFlagCache discardCache;
  /**
   * Page fetched ahead; prefetchFromMemory hands it out once and then nulls it.
   */
  public FeedResponse2 prefetchedFeed;
  public long prefetchExpireTime;
  public boolean prefetching;
  /**
   * Holds isFirstPage() as read at the last onPageLoaded, starting true. It gates discard
   * recording and the delay in prefetchFromCache.
   */
  public boolean firstLoad = true;

  public HomeFeedPrefetchPageList(int tagId) {
    this.tagId = tagId;
    discardCache = new FeedFlagCache();
  }

  @SuppressLint("CheckResult")
  public void prefetchNextPage() {
    // Returns early while a fresh page is held or a fetch is running, so repeated calls do not
    // start a second fetch.
    if (hasValidPrefetch() || prefetching) return;
    prefetching = true;
    Observable.timer(300L, TimeUnit.MILLISECONDS)
        .flatMap(aLong -> requestFeeds())
        .observeOn(SchedulerPools.ASYNC_SCHEDULER)
        .map(new ResponseMapper<>())
        .doOnNext(
            responseData -> {
              prefetchedFeed = responseData;
              // The memory and disk copies share one expiry, prefetchExpireTime.
              prefetchExpireTime =
                  System.currentTimeMillis() + FeedPrefetcher.ONE_HOUR_MILLIS;
              JsonDiskCache.put(
                  getPrefetchKey(), responseData, FeedResponse2.class, prefetchExpireTime);
              logFeeds("request prefetch feed", responseData.getItems());
              FeedPrefetcher.setPrefetchQueue(responseData.getItems());
            })
        .doFinally(() -> prefetching = false)
        .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
  }

  /**
   * Empties the list, the discard flags and both prefetch copies; any exception is printed, not
   * thrown.
   */
  public void clearPrefetch() {
    try {
      clear();
      discardCache.clearFlags();
      prefetchedFeed = null;
      JsonDiskCache.remove(getPrefetchKey());
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  @Override
  public Observable<FeedResponse2> requestPage() {
    // concatArray subscribes to each source only after the previous one completes, and
    // firstElement stops at the first emission, so the network is not asked when an earlier source
    // emits. The discard and disk sources serve only the first page. Each delivered page updates
    // the discard backlog; onPageLoaded starts the next prefetch once the page is the latest.
    PageLoadLogger logger =
        new PageLoadLogger(
            tagId,
            isFirstPage(),
            AdColdStartInitModule.getColdStartFlag().get(),
            SystemClock.elapsedRealtime());
    // the first source that emits wins: discarded feeds, memory, disk cache, network
    return Observable.concatArray(
            prefetchFromDiscard(logger),
            prefetchFromMemory(logger),
            prefetchFromCache(logger),
            requestFromNetwork(logger))
        .firstElement()
        .toObservable()
        .doOnNext(this::recordDiscardedFeeds);
  }

  /**
   * First-page source that replays discarded feeds. It emits only when at least 10 unflagged feeds
   * wait. All of them are then taken out of discardCache and wrapped in a new response that
   * carries the latest page's cursor, or null when there is none. Otherwise it completes empty, so
   * concatArray moves on.
   */
  public final Observable<FeedResponse2> prefetchFromDiscard(PageLoadLogger logger) {
    return Observable.<FeedResponse2>
            create(
                e -> {
                  if (isFirstPage() && discardCache.getUnflaggedFeeds().size() >= 10) {
                    FeedResponse2 last = getLatestPage();
                    List<Feed> prefetchQueue = discardCache.getUnflaggedFeeds();
                    discardCache.removeFeeds(prefetchQueue);
                    FeedResponse2 next = new FeedResponse2();
                    next.mFeeds = prefetchQueue;
                    next.mCursor = last != null ? last.mCursor : null;
                    e.onNext(next);
                    logFeeds("feed from discard", next.getItems());
                    logger.report(
                        7,
                        true,
                        "discard-" + System.currentTimeMillis() + "-" + DeviceConfig.getDeviceId());
                  }
                  e.onComplete();
                })
        .subscribeOn(SchedulerPools.ASYNC_SCHEDULER);
  }

  /**
   * Source for any page. The in-memory prefetch is served once: prefetchedFeed is nulled and the
   * disk copy removed, so neither source repeats that page. A missing or expired prefetch
   * completes empty.
   */
  public final Observable<FeedResponse2> prefetchFromMemory(PageLoadLogger logger) {
    return Observable.create(
            new ObservableOnSubscribe<FeedResponse2>() {
              @Override
              public void subscribe(ObservableEmitter<FeedResponse2> e) throws Exception {
                if (hasValidPrefetch()) {
                  FeedResponse2 response = prefetchedFeed;
                  prefetchedFeed = null;
                  e.onNext(response);
                  logFeeds("feed from prefetch memory", response.getItems());
                  logger.report(7, true, response.mLlsid);
                  JsonDiskCache.remove(getPrefetchKey());
                }
                e.onComplete();
              }
            })
        .subscribeOn(SchedulerPools.ASYNC_SCHEDULER);
  }

  /**
   * Needs both a held page and a current time before prefetchExpireTime; a null page never counts
   * as valid.
   */
  public boolean hasValidPrefetch() {
    return prefetchedFeed != null && System.currentTimeMillis() < prefetchExpireTime;
  }

  public final Observable<FeedResponse2> prefetchFromCache(PageLoadLogger logger) {
    return Observable.create(
            new ObservableOnSubscribe<FeedResponse2>() {
              @Override
              public void subscribe(ObservableEmitter<FeedResponse2> e) throws Exception {
                if (!isFirstPage()) {
                  e.onComplete();
                  return;
                }
                FeedResponse2 response = FeedPrefetcher.loadCachedTagPage(getPrefetchKey());
                if (response != null && !CollectionUtils.isEmpty(response.mFeeds)) {
                  // Blocks the async worker for 300 ms while firstLoad is true, and not at all
                  // otherwise.
                  Thread.sleep(firstLoad ? 300L : 0L);
                  e.onNext(response);
                  logFeeds("feed from prefetch cache", response.getItems());
                  logger.report(7, true, response.mLlsid);
                  JsonDiskCache.remove(getPrefetchKey());
                }
                e.onComplete();
              }
            })
        .subscribeOn(SchedulerPools.ASYNC_SCHEDULER);
  }

  /**
   * Last source. It is the only one that reports a failure, passing false and null; on success it
   * passes false and the response's mLlsid, where the earlier sources pass true.
   */
  public final Observable<FeedResponse2> requestFromNetwork(PageLoadLogger logger) {
    return requestFeeds()
        .observeOn(SchedulerPools.ASYNC_SCHEDULER)
        .map(new ResponseMapper<>())
        .doOnNext(response -> logFeeds("feed from request", response.getItems()))
        .doOnError(e -> logger.report(8, false, null))
        .doOnNext(data -> logger.report(7, false, data.mLlsid));
  }

  public void logFeeds(String type, List<Feed> feeds) {
    Log.i("HomeFeedPrefetchPageList", "type --------------------------- " + type);
    for (Feed feed : feeds) {
      Log.i("HomeFeedPrefetchPageList", "item = " + feed.mPhoto.mId);
    }
  }

  /**
   * Hook for subclasses: returning false keeps a dropped feed out of the discard backlog. Here
   * every feed qualifies.
   */
  public boolean shouldKeepFeed(Feed currentFeed) {
    return true;
  }

  public abstract Observable<ApiResponse<FeedResponse2>> requestFeeds();

  public abstract String getPrefetchKey();

  /**
   * Acts only when isFirstPage() is true and firstLoad is false, that is, on a first-page load
   * after a later page. Each current feed that is already flagged is removed from discardCache.
   * Each other feed that is missing from the new page and accepted by shouldKeepFeed is added
   * unflagged. Example: with an empty discardCache, 12 current feeds, 2 flagged and 10 missing
   * from the new page, leave 10 unflagged. That meets the threshold, so they are queued in
   * FeedPrefetcher.
   */
  public void recordDiscardedFeeds(FeedResponse2 response) {
    if (!isFirstPage() || firstLoad) {
      return;
    }
    List<Feed> currentPage = getItems();
    List<Feed> nextPage = response.getItems();
    for (Feed feed : currentPage) {
      if (discardCache.isFlagged(feed)) {
        discardCache.removeFeed(feed);
      } else if (!nextPage.contains(feed) && shouldKeepFeed(feed)) {
        discardCache.setFlag(feed, false);
      }
    }
    List<Feed> discardFeeds = discardCache.getUnflaggedFeeds();
    if (discardFeeds.size() >= 10) {
      FeedPrefetcher.setPrefetchQueue(discardFeeds);
    }
    logFeeds("record discard feed", discardFeeds);
  }

  /**
   * Flags a feed true once notifyListeners returns true for it, so recordDiscardedFeeds drops it
   * from the backlog instead of keeping it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FeedCoverSetEvent event) {
    if (notifyListeners(event.mFeed)) {
      discardCache.setFlag(event.mFeed, true);
      Log.i("HomeFeedPrefetchPageList", "real show cover = " + event.mFeed.mPhoto.mId);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(NameHolder dislikeEvent) {
    DislikeRegistry.addDisliked(dislikeEvent.name);
  }

  @Override
  public void applyItems(FeedResponse2 currentResponse, List<Feed> currentFeeds) {
    // Host resolution and filtering run after the base class applies the items, on the same
    // currentFeeds list.
    super.applyItems(currentResponse, currentFeeds);
    FeedDnsResolver.resolveFeedHosts(currentFeeds);
    FeedFilter.filterFeeds(currentFeeds);
  }

  @Override
  public void onPageLoaded(FeedResponse2 response) {
    // Read before super.onPageLoaded runs, so it holds isFirstPage() from before the base class
    // handles this page.
    firstLoad = isFirstPage();
    super.onPageLoaded(response);
    prefetchNextPage();
  }
}
