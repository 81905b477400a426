/*
 * Retrofit interface for the comment, like and photo endpoints used by the detail screens. Every
 * method is a POST, form-encoded except the voice upload, which is multipart. Calls return RxJava
 * Observables, most wrapping the body in ApiResponse, while setPhotoNegative returns EmptyResult
 * directly. CommentApiProvider builds the one shared implementation, and list endpoints page with
 * a pcursor taken from the previous response.
 */
package photo.detail.api;

import app.feed.response.EmptyResult;
import app.feed.response.FeedResponse2;
import app.feed.response.VoiceKeyInfo;
import photo.detail.api.model.CommentListResponse;
import photo.detail.api.model.DeletedCommentIds;
import photo.detail.api.model.LikeUserListResponse;
import photo.detail.api.model.NewComment;

import app.network2.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Field;

public interface CommentApi
{
    @FormUrlEncoded
    @POST("go/review/photo/negative")
    Observable<EmptyResult> setPhotoNegative(
            @Field("photoId") String photoId
    );

    @FormUrlEncoded
    @POST("go/photo/delete")
    Observable<ApiResponse<EmptyResult>> deletePhoto(
            @Field("user_id") String userId,
            @Field("photo_id") String photoId
    );

    @FormUrlEncoded
    @POST("go/photo/comment/delete")
    Observable<ApiResponse<DeletedCommentIds>> deleteComment(
            @Field("comment_id") String commentId,
            @Field("photo_id") String photoId,
            @Field("user_id") String userId
    );

    /**
     * Returns the same CommentListResponse type as getSubCommentList; note the field order here is
     * photo, comment, user.
     */
    @FormUrlEncoded
    @POST("go/photo/comment/newlist")
    Observable<ApiResponse<CommentListResponse>> getCommentList(
            @Field("photo_id") String photoId,
            @Field("comment_id") String commentId,
            @Field("user_id") String userId,
            @Field("pcursor") String pcursor
    );

    @FormUrlEncoded
    @POST("go/photo/comment/add")
    Observable<ApiResponse<NewComment>> addComment(
            @Field("photo_id") String photoId,
            @Field("user_id") String userId,
            @Field("referer") String referer,
            @Field("content") String content,
            @Field("reply_to") String replyToUserId,
            @Field("replyToCommentId") String replyToCommentId,
            @Field("copy") String copy,
            @Field("type") String type,
            @Field("voice_key") String voiceKey
    );

    /**
     * Each map entry becomes a part named by its key; the file part is sent as built by the
     * caller.
     */
    @Multipart
    @POST("go/upload/voice_comment")
    Observable<ApiResponse<VoiceKeyInfo>> uploadVoiceComment(
            @PartMap Map<String, RequestBody> params,
            @retrofit2.http.Part MultipartBody.Part file
    );

    /**
     * The boolean is sent as the form value "true" or "false".
     */
    @FormUrlEncoded
    @POST("go/photo/comment/like")
    Observable<ApiResponse<EmptyResult>> likeComment(
            @Field("comment_like") boolean likeComment, // true赞  false取消赞
            @Field("comment_id") String commentId,
            @Field("photo_id") String photoId,
            @Field("user_id") String userId
    );

    @FormUrlEncoded
    @POST("go/feed/dailySelection")
    Observable<ApiResponse<FeedResponse2>> getDailySelection(
            @Field("pcursor") String pcursor
    );

    @FormUrlEncoded
    @POST("go/photo/like/likelist")
    Observable<ApiResponse<LikeUserListResponse>> getLikeList(
            @Field("photo_id") String photoId,
            @Field("pcursor") String pcursor
    );

    /**
     * Parameter order is photo, user, comment, unlike getCommentList; callers must match it, since
     * all three are Strings.
     */
    @FormUrlEncoded
    @POST("go/photo/comment/sublist")
    Observable<ApiResponse<CommentListResponse>> getSubCommentList(
            @Field("photo_id") String photoId,
            @Field("user_id") String userId,
            @Field("comment_id") String commentId,
            @Field("pcursor") String pcursor
    );

    /**
     * Returns a FeedResponse2, the same body type as getDailySelection.
     */
    @FormUrlEncoded
    @POST("go/photo/info")
    Observable<ApiResponse<FeedResponse2>> getPhotoInfo(
            @Field("photoIds") String ids
    );
}
