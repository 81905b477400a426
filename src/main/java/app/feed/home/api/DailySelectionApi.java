/*
 * Retrofit declaration of the home feed requests sent through the HTTPS router. Each method posts
 * its arguments and emits the server's wrapped response. Paging is driven by the pcursor value,
 * which the caller passes through unchanged.
 */
package app.feed.home.api;

import app.feed.response.CategoryResponse;
import app.feed.response.FeedResponse2;
import app.network2.response.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DailySelectionApi {
    @POST("go/feed/hot")
    @FormUrlEncoded
    Observable<ApiResponse<FeedResponse2>> fetchHotFeeds(
            @Field("coldStart") boolean coldStart, @Field("pcursor") String pcursor, @Field("source") int source);


    /**
     * Same path as fetchHotFeeds, differing only by the extra tab_id form field.
     */
    @POST("go/feed/hot")
    @FormUrlEncoded
    Observable<ApiResponse<FeedResponse2>> fetchHotFeedsByTab(
            @Field("coldStart") boolean coldStart, @Field("pcursor") String pcursor, @Field("source") int source, @Field("tab_id") int tabId);


    /**
     * This is the only method here that has no FormUrlEncoded annotation and takes no parameters.
     */
    @POST("go/photo/dailySelection/category")
    Observable<ApiResponse<CategoryResponse>> fetchDailyCategories();

    /**
     * Sends pcursor, category_id and count as form fields to a separate path from the hot feed
     * calls above.
     */
    @POST("go/feed/dailySelection")
    @FormUrlEncoded
    Observable<ApiResponse<FeedResponse2>> fetchDailySelection(
            @Field("pcursor") String pcursor, @Field("category_id") int categoryId, @Field("count") int count);
}
