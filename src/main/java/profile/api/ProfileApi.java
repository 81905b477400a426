/*
 * Declares the Retrofit endpoints for user profile and feed data. Each method sends its arguments
 * as form-encoded fields in a POST to a relative path. It returns an RxJava Observable that emits
 * the decoded ApiResponse once subscribed.
 */
package profile.api;

import app.feed.response.ContactsUserResponse;
import app.feed.response.FeedResponse2;
import app.feed.response.UserProfileHolder;

import app.network2.response.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ProfileApi {

  //获取用户个人各信息
  @FormUrlEncoded
  @POST("go/user/profile")
  Observable<ApiResponse<UserProfileHolder>> getUserProfile(
      @Field("user") String user
  );

  //获取用户基本信息
  @FormUrlEncoded
  @POST("go/user/getInfo")
  Observable<ApiResponse<ContactsUserResponse>> getUserInfos(
      @Field("userIds") String usersId
  );

  //用户发布视频的状态 公开 好友 私密
  @FormUrlEncoded
  @POST("go/feed/profile")
  Observable<ApiResponse<FeedResponse2>> getProfileFeeds(
          @Field("source") int source,
          @Field("user_id") String user_id,
          @Field("lang") String lang,
          @Field("count") int count,
          @Field("privacy") String privacy,
          @Field("pcursor") String pcursor,
          @Field("referer") String referer
  );

  //用户点赞的视频
  @FormUrlEncoded
  @POST("go/feed/liked")
  Observable<ApiResponse<FeedResponse2>> getLikedFeeds(
      @Field("count") int count,
      @Field("user_id") String user_id,
      @Field("pcursor") String pcursor,
      @Field("source") int source
  );

}
