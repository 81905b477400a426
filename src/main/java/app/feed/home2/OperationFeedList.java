/*
 * Page list that mixes server-provided operation items into a tab's feed. On the first page it
 * fetches the normal page and the tab's operations together, stores the operations under the page
 * key, and inserts them when items are applied. Operation feeds reaching shouldKeepFeed are rolled
 * back and dropped.
 */
package app.feed.home2;

import com.dalrario.kwik.model.Feed;

import app.feed.home.api.FeedApis;
import app.feed.response.FeedResponse2;
import app.feed.response.OperationListResponse;
import app.home.feed.OperationFeedInjector;
import app.network2.SchedulerPools;
import app.network.ResponseMapper;

import io.reactivex.Observable;

import java.util.List;

public abstract class OperationFeedList extends HomeFeedPrefetchPageList {
    public OperationFeedList(int listType) {
        super(listType);
    }

    /**
     * The response is observed on the async scheduler and unwrapped by ResponseMapper, so zip
     * receives a plain OperationListResponse.
     */
    public final Observable<OperationListResponse> fetchOperationFeeds() {
        return FeedApis.getFeedApis()
                .fetchOperation(getTabId())
                .observeOn(SchedulerPools.ASYNC_SCHEDULER)
                .map(new ResponseMapper<>());

    }

    public abstract int getTabId();

    public abstract String getPageKey();

    @Override
    public boolean shouldKeepFeed(Feed feed) {
        if (feed.mOperation != null) {
            OperationFeedInjector.rollbackOperation(getPageKey(), feed);
            return false;
        }
        return super.shouldKeepFeed(feed);
    }

    @Override
    public Observable<FeedResponse2> requestPage() {
        if (isFirstPage()) {
            // zip waits for both requests and errors if either one fails, so the first page is
            // only emitted together with the operations response.
            return Observable.zip(super.requestPage(), fetchOperationFeeds(),
                    (feedResponse, operationResponse) -> {
                        // 운영 피드는 saved model에 저장해둔다.
                        OperationFeedInjector.saveOperations(getPageKey(), operationResponse);
                        return feedResponse;
                    });
        }
        return super.requestPage();
    }

    @Override
    public void applyItems(FeedResponse2 response, List<Feed> items) {
        super.applyItems(response, items);
        // Skipped while firstLoad is true; otherwise the saved operations go into items, with
        // isFirstPage passed to the injector.
        if (!firstLoad) {
            OperationFeedInjector.insertOperations(isFirstPage(), getPageKey(), items);
        }
    }
}
