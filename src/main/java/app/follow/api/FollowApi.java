/*
 * Declares three form-encoded POST calls to the relation and tag services with Retrofit and
 * RxJava. Each returns an Observable of ApiResponse wrapping the result type. fetchFollowers and
 * fetchFavoriteTags take pcursor for paging. In fetchFollowers, page and latest_insert_time are
 * boxed, so a null leaves that field out of the request, as Retrofit skips null @Field values.
 */
package app.follow.api;

import app.feed.response.ContactsUserResponse;
import app.feed.response.EmptyResult;
import app.feed.response.ListResponse;
import app.network2.response.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FollowApi {

    @FormUrlEncoded
    @POST("go/relation/follow")
    Observable<ApiResponse<EmptyResult>> fetchFollowing(@Field("touid") String targetUid, @Field("ussid") String ussid, @Field("ftype") int followType, @Field("act_ref") String actRef, @Field("page_ref") String pageRef, @Field("referer") String referer);

    @FormUrlEncoded
    @POST("go/relation/fol")
    Observable<ApiResponse<ContactsUserResponse>> fetchFollowers(@Field("touid") String targetUid, @Field("ftype") int followType, @Field("page") Integer page, @Field("pcursor") String pcursor, @Field("latest_insert_time") Long insertTime);

    @FormUrlEncoded
    @POST("go/tag/favorite/list")
    Observable<ApiResponse<ListResponse>> fetchFavoriteTags(@Field("pcursor") String pcursor, @Field("limit") int limit);
}
