/*
 * Declares the search page's HTTP endpoints as a Retrofit interface, one POST per method. Methods
 * marked FormUrlEncoded send each Field-annotated argument as a form field under the name given in
 * its annotation. The parameter name does not set the field name. Every method returns an RxJava
 * Observable, so a request is made only when it is subscribed to. SearchApiProvider builds the
 * single shared instance.
 */
package app.search.api;

import app.feed.response.BannerResponse;
import app.feed.response.CountResponse;
import app.feed.response.FeedResponse;
import app.feed.response.FeedResponse2;
import app.main.core.api.response.RecommendUsersResponse;
import app.feed.response.HotWordResponse;
import app.feed.response.SearchSuggestResponse;
import app.feed.response.TagListResponse;
import app.feed.response.UserListResponse;
import app.feed.response.CategoryResponse;

import app.network2.response.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Each call yields an ApiResponse wrapped in Observable. Paths are relative to the base from
 * SearchApiProvider.
 */
public interface SearchApi {

  /**
   * Only this method has no form fields, so it is not form-encoded and sends an empty POST.
   */
  @POST("go/photo/dailySelection/category")
  Observable<ApiResponse<CategoryResponse>> getCategories();

  @FormUrlEncoded
  @POST("go/search/hotQuery")
  Observable<ApiResponse<HotWordResponse>> getHotQueries(@retrofit2.http.Field("page") int page);

  @FormUrlEncoded
  @POST("go/user/recommend/newlist")
  Observable<ApiResponse<RecommendUsersResponse>> getRecommendUsers(@retrofit2.http.Field("app_page") int page,
                                                    @retrofit2.http.Field("user_id") String userId,
                                                    @retrofit2.http.Field("pcursor") String pcursor);

  @FormUrlEncoded
  @POST("go/ad/list")
  Observable<ApiResponse<BannerResponse>> getAds(@retrofit2.http.Field("count") String count);

  @FormUrlEncoded
  @POST("go/feed/dailySelection")
  Observable<ApiResponse<FeedResponse2>> getDailySelection(@retrofit2.http.Field("pcursor") String pcursor,
                                                    @retrofit2.http.Field("category_id") int categoryId,
                                                    @retrofit2.http.Field("count") int count);

  @FormUrlEncoded
  @POST("go/search/suggest")
  Observable<ApiResponse<SearchSuggestResponse>> getSuggestions(
      @retrofit2.http.Field("keyword") String keyword, @retrofit2.http.Field("type") String type
  );

  @FormUrlEncoded
  @POST("go/photo/search")
  Observable<ApiResponse<CountResponse>> searchPhotos(@retrofit2.http.Field("keyword") String keyword,
                                               @retrofit2.http.Field("source") String source,
                                               @retrofit2.http.Field("count") int count,
                                               @retrofit2.http.Field("pcursor") String pcursor);

  @FormUrlEncoded
  @POST("go/user/search")
  Observable<ApiResponse<UserListResponse>> searchUsers(@retrofit2.http.Field("user_name") String keyword,
                                                 @retrofit2.http.Field("source") String source,
                                                 @retrofit2.http.Field("ussid") String ussid,
                                                 @retrofit2.http.Field("pcursor") String pcursor,
                                                 @retrofit2.http.Field("count") String count);

  @FormUrlEncoded
  @POST("go/tag/recommend")
  Observable<ApiResponse<TagListResponse>> getRecommendTags(@retrofit2.http.Field("pcursor") String pcursor);

  @FormUrlEncoded
  @POST("go/search/all")
  Observable<ApiResponse<FeedResponse>> searchAll(@retrofit2.http.Field("keyword") String keyword, @retrofit2.http.Field("source") String source);
}
