package app.feed.home.api;

import app.feed.response.FeedResponse2;
import app.feed.response.OperationListResponse;
import app.findfriends.model.CityListResponse;
import app.network2.response.ApiResponse;

import io.reactivex.Observable;

import p.c.b_2;
import p.c.d_2;
import p.c.m_2;

public interface HomeFeedApi {
    /**
     * Same path and parameters as DailySelectionApi.fetchHotFeedsByTab, but it is reached through
     * the API router rather than the HTTPS one.
     */
    @m_2("go/feed/hot")
    @d_2
    Observable<ApiResponse<FeedResponse2>> fetchHot(
            @b_2("coldStart") boolean coldStart, @b_2("pcursor") String pcursor, @b_2("source") int source, @b_2("tab_id") int tabId);

    @m_2("go/feed/myfollow")
    @d_2
    Observable<ApiResponse<FeedResponse2>> fetchMyFollow(@b_2("pcursor") String pcursor, @b_2("coldStart") boolean coldStart, @b_2("source") int source);

    @m_2("go/feed/hotcity")
    @d_2
    Observable<ApiResponse<CityListResponse>> fetchHotCity(@b_2("currentCity") String currentCity, @b_2("allowLocated") boolean allowLocated);

    @m_2("go/feed/findfriends")
    @d_2
    Observable<ApiResponse<FeedResponse2>> fetchFindFriends(
            @b_2("city") String city, @b_2("source") int source, @b_2("pcursor") String pcursor, @b_2("allowLocated") boolean allowLocated);

    /**
     * OperationFeedList passes getTabId() here and zips the result with its first-page request.
     */
    @m_2("go/feed/operation")
    @d_2
    Observable<ApiResponse<OperationListResponse>> fetchOperation(@b_2("tab_id") int tabId);
}
