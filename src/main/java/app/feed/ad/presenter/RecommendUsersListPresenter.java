/*
 * Loads pages of the followed-users feed and, when a first page comes back empty, fetches
 * recommended users for the empty state. Each request gets one PageLoadLogger that its error and
 * success callbacks share, so only the first outcome is logged. The cold-start flag is sent with
 * the request and cleared after a response arrives.
 */
package app.feed.ad.presenter;

import android.os.SystemClock;

import app.net.api.ApiClient;
import f.j.d.badge.BadgeManager;
import app.feed.home2.HomeFeedPageList;
import app.feed.home.api.FeedApis;
import app.feed.log2.PageLoadLogger;
import app.feed.response.FeedResponse2;
import app.feed.response.RecommendUserResponse;
import app.network.ResponseMapper;
import app.util.CollectionUtils;
import app.util.HandlerUtils;
import com.dalrario.kwik.init.module.AdColdStartInitModule;
import com.dalrario.kwik.model.Me;

import io.reactivex.Observable;

import java.util.Collections;

public class RecommendUsersListPresenter extends HomeFeedPageList {

    @Override
    public Observable<FeedResponse2> requestPage() {
        // Logged-out users get an empty page at once, with no network call and no timing log.
        if (!Me.getInstance().isLoggedIn()) {
            final FeedResponse2 response = new FeedResponse2();
            response.mFeeds = Collections.emptyList();
            return Observable.just(response);
        }
        final PageLoadLogger logger = new PageLoadLogger(2,
                isFirstPage(),
                AdColdStartInitModule.getColdStartFlag().get(),
                SystemClock.elapsedRealtime());

        // Null asks for the first page; later pages continue from the cursor of the latest page.
        final String pcursor = !isFirstPage() && this.getLatestPage() != null
                ? this.getLatestPage().mCursor : null;

        return FeedApis.getFeedApis()
                .fetchMyFollow(pcursor, AdColdStartInitModule.getColdStartFlag().get(), this.getPageIndex())
                .map(new ResponseMapper<>())
                .doOnError(throwable -> {
                    throwable.printStackTrace();
                    logger.report(8, false ,null);
                })
                .doOnNext(response -> {
                    AdColdStartInitModule.getColdStartFlag().set(false);
                })
                .doOnNext(response -> logger.report(7, false, response.mLlsid))
                .doOnNext(response -> {
                    if (!isFirstPage()) {
                        return;
                    }
                    // Prefetch runs only for an empty first page. blockingFirst waits on this
                    // callback's thread, and its RuntimeException is caught so a failed
                    // recommendation request does not fail the feed stream.
                    if (CollectionUtils.isEmpty(response.getItems())) {
                        try {
                            prefetchRecommendUsers();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void prefetchRecommendUsers() {

        // 提前拉取推荐关注用户的数据
        RecommendUserResponse response = ApiClient.getApiService()
                .getRecommendUsers(2, Me.getInstance().getUserId()).map(new ResponseMapper<>())
                .blockingFirst();

        HandlerUtils.post(new RecommendUsersPostTask(this, response));

    }


    @Override
    public void onPageLoaded(FeedResponse2 response) {
        // Read before the base call so the badge check reflects the first-page state at the time
        // this response arrived.
        boolean firstPage = isFirstPage();
        super.onPageLoaded(response);
        if (firstPage && !CollectionUtils.isEmpty(response.getItems())) {
            BadgeManager.getInstance().remove(4);
        }
    }

    @Override
    public String getCacheKey() {
        return "follow_user_recommend";
    }
}
