/*
 * Paged feed of nearby users for one city, built on OperationFeedList. Each request sends the
 * current city, the fixed value 2, the cursor of the latest page and the refreshing flag. Each
 * response overwrites city with the server's city before its items are applied, so later pages
 * follow the city the server chose.
 */
package app.findfriends.feed;

import com.dalrario.kwik.model.Feed;

import app.feed.home.api.FeedApis;
import app.feed.home2.OperationFeedList;
import app.feed.response.FeedResponse2;
import app.prefetch.FeedPrefetcher;
import app.network2.response.ApiResponse;
import io.reactivex.Observable;

import java.util.List;

public class NearbyFeedFragment extends OperationFeedList {
    public String city;
    public final int pageSize;
    public boolean refreshing = false;
    public NearbyFeedFragment(int newFindFriendsTabPageId) {
        super(newFindFriendsTabPageId);
        // getTabId returns 26, so pageSize is 26, and all three cache keys are derived from it.
        this.pageSize = this.getTabId();
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public String getCacheKey() {
        return FeedPrefetcher.tagApiCacheKey(pageSize);
    }

    @Override
    public String getPrefetchKey() {
        return FeedPrefetcher.tagPrefetchCacheKey(pageSize);
    }

    @Override
    public String getPageKey() {
        return FeedPrefetcher.operationCacheKey(pageSize);
    }

    @Override
    public Observable<ApiResponse<FeedResponse2>> requestFeeds() {
        // The first page, or a state with no page loaded yet, sends a null cursor so the server
        // starts from the beginning.
        String cursor = isFirstPage() || getLatestPage() == null ? null : getLatestPage().mCursor;
        return FeedApis.getFeedApis().fetchFindFriends(city, 2, cursor,refreshing);
    }

    @Override
    public void applyItems(FeedResponse2 response, List<Feed> newFeeds) {
        city = response.mCity;
        super.applyItems(response, newFeeds);
    }

    @Override
    public int getTabId() {
        return 26;
    }
}
