/*
 * Retrofit declaration of the main home feed requests, sent through the API router: hot, followed,
 * find-friends, hot cities and operation items. Every method posts form-encoded fields and emits
 * one ApiResponse. OperationFeedList calls fetchOperation alongside the first feed page.
 */
package app.feed.home.api;

import app.feed.response.FeedResponse2;
import app.feed.response.OperationListResponse;
import app.findfriends.model.CityListResponse;
import app.network2.response.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HomeFeedApi {
    /**
     * Uses the same path as the hot calls in DailySelectionApi, but this interface always sends
     * tab_id.
     */
    @POST("go/feed/hot")
    @FormUrlEncoded
    Observable<ApiResponse<FeedResponse2>> fetchHot(
            @Field("coldStart") boolean coldStart, @Field("pcursor") String pcursor, @Field("source") int source, @Field("tab_id") int tabId);

    @POST("go/feed/myfollow")
    @FormUrlEncoded
    Observable<ApiResponse<FeedResponse2>> fetchMyFollow(@Field("pcursor") String pcursor, @Field("coldStart") boolean coldStart, @Field("source") int source);

    @POST("go/feed/hotcity")
    @FormUrlEncoded
    Observable<ApiResponse<CityListResponse>> fetchHotCity(@Field("currentCity") String currentCity, @Field("allowLocated") boolean allowLocated);

    @POST("go/feed/findfriends")
    @FormUrlEncoded
    Observable<ApiResponse<FeedResponse2>> fetchFindFriends(
            @Field("city") String city, @Field("source") int source, @Field("pcursor") String pcursor, @Field("allowLocated") boolean allowLocated);

    /**
     * Returns the operation items for one tab; OperationFeedList requests them only when loading
     * the first page.
     */
    @POST("go/feed/operation")
    @FormUrlEncoded
    Observable<ApiResponse<OperationListResponse>> fetchOperation(@Field("tab_id") int tabId);
}
