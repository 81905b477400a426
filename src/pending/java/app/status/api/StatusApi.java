package app.status.api;

import app.feed.response.EmptyResult;
import app.feed.response.FeedResponse2;
import app.network2.response.ApiResponse;
import app.upload.response2.ItemListResponse;
import app.upload.response2.MapResponse;

import h.a.o_2;

import java.util.List;

import p.c.Field;
import p.c.FormUrlEncoded;
import p.c.m_2;

/**
 * Every endpoint sends form-encoded fields and wraps its result in ApiResponse.
 */
public interface StatusApi {
  @FormUrlEncoded
  @m_2("go/status/feed")
  o_2<ApiResponse<FeedResponse2>> fetchFeed(
          @Field("pcursor") String pcursor, @Field("count") int count);

  @FormUrlEncoded
  @m_2("go/status/delete")
  o_2<ApiResponse<EmptyResult>> deleteStatuses(@Field("statusIdList") List<String> statusIds);

  /**
   * Publish sends its ids under the same statusIdList field name that delete uses.
   */
  @FormUrlEncoded
  @m_2("go/status/publish")
  o_2<ApiResponse<EmptyResult>> publishStatuses(
          @Field("statusIdList") List<String> fakeIds);

  /**
   * Both md5 lookups use the md5List field; getByMd5 returns a map and exists returns an item
   * list.
   */
  @FormUrlEncoded
  @m_2("go/status/getByMd5")
  o_2<ApiResponse<MapResponse>> getStatusByMd5(@Field("md5List") List<String> md5List);

  @FormUrlEncoded
  @m_2("go/status/exists")
  o_2<ApiResponse<ItemListResponse>> checkStatusExists(
          @Field("md5List") List<String> md5List);

}
