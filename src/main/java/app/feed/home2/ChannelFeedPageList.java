/*
 * Serves one feed channel, chosen by feedType, to the paging list: its cache, prefetch and page
 * keys all come from feedType, and requestFeeds calls fetchHot with the shared cold-start flag,
 * the latest page's cursor (null on the first page), the page index and feedType. The cold-start
 * flag is cleared when the first response arrives. For feedType 0 only, one AppStateEvent is
 * posted on the first error or the first later-page load, whichever comes first.
 */
package app.feed.home2;

import com.dalrario.kwik.init.module.AdColdStartInitModule;

import app.feed.home.api.FeedApis;
import app.feed.response.FeedResponse2;
import app.prefetch.FeedPrefetcher;
import app.launch.lifecycle.AppStateEvent;
import app.network2.response.ApiResponse;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

public class ChannelFeedPageList extends OperationFeedList {
  /**
   * One-shot guard, so each instance posts the feedType 0 AppStateEvent at most once.
   */
  public boolean prefetchSent;
  public final int feedType;

  public ChannelFeedPageList(int tabId, int feedType) {
    super(tabId);
    this.feedType = feedType;
  }

  @Override
  public int getTabId() {
    return feedType;
  }

  @Override
  public String getCacheKey() {
    return FeedPrefetcher.tagApiCacheKey(feedType);
  }

  @Override
  public String getPrefetchKey() {
    return FeedPrefetcher.tagPrefetchCacheKey(feedType);
  }

  @Override
  public String getPageKey() {
    return FeedPrefetcher.operationCacheKey(feedType);
  }

  @Override
  public Observable<ApiResponse<FeedResponse2>> requestFeeds() {
    FeedResponse2 response = isFirstPage() ? null : getLatestPage();
    return FeedApis.getFeedApis()
        .fetchHot(
            AdColdStartInitModule.getColdStartFlag().get(),
            response == null ? null : response.mCursor,
            getPageIndex(),
            feedType)
        .doOnNext(data -> AdColdStartInitModule.getColdStartFlag().set(false));
  }

  @Override
  public void onPageLoaded(FeedResponse2 response) {
    boolean isFirstPage = isFirstPage();
    super.onPageLoaded(response);
    if (feedType == 0 && !isFirstPage && !prefetchSent) {
      prefetchSent = true;
      EventBus.getDefault().post(new AppStateEvent());
    }
  }

  @Override
  public void onPageError(Throwable e) {
    super.onPageError(e);
    if (feedType == 0 && !prefetchSent) {
      prefetchSent = true;
      EventBus.getDefault().post(new AppStateEvent());
    }
  }
}
