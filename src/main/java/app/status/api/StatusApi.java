/*
 * Retrofit endpoints for the status feed, each a form-encoded POST returning an Observable of
 * ApiResponse. List parameters are sent as one repeated form field per element, so an empty list
 * sends no field at all.
 */
package app.status.api;

import app.feed.response.EmptyResult;
import app.feed.response.FeedResponse2;
import app.network2.response.ApiResponse;
import app.upload.response2.ItemListResponse;
import app.upload.response2.MapResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StatusApi {
  @FormUrlEncoded
  @POST("go/status/feed")
  Observable<ApiResponse<FeedResponse2>> fetchFeed(
          @Field("pcursor") String pcursor, @Field("count") int count);

  @FormUrlEncoded
  @POST("go/status/delete")
  Observable<ApiResponse<EmptyResult>> deleteStatuses(@Field("statusIdList") List<String> statusIds);

  @FormUrlEncoded
  @POST("go/status/publish")
  Observable<ApiResponse<EmptyResult>> publishStatuses(
          @Field("statusIdList") List<String> fakeIds);

  /**
   * Both md5 lookups send the same md5List field but parse into different response types: a map
   * here, an item list for exists.
   */
  @FormUrlEncoded
  @POST("go/status/getByMd5")
  Observable<ApiResponse<MapResponse>> getStatusByMd5(@Field("md5List") List<String> md5List);

  @FormUrlEncoded
  @POST("go/status/exists")
  Observable<ApiResponse<ItemListResponse>> checkStatusExists(
          @Field("md5List") List<String> md5List);

}
