package photo.detail.api;

import app.feed.response.EmptyResult;
import app.feed.response.FeedResponse2;
import app.feed.response.VoiceKeyInfo;
import photo.detail.api.model.CommentListResponse;
import photo.detail.api.model.DeletedCommentIds;
import photo.detail.api.model.LikeUserListResponse;
import photo.detail.api.model.NewComment;

import app.network2.response.ApiResponse;

import h.a.o_2;

import java.util.Map;

import m.E;
import m.M;

import p.c.d_2;
import p.c.j_2;
import p.c.m_2;
import p.c.p_2;
import p.c.b_2;

/**
 * Server keys differ in case, as in photoId and photo_id, or reply_to and replyToCommentId; keep
 * them exactly as written.
 */
public interface CommentApi
{
    /**
     * Returns EmptyResult directly, without the ApiResponse wrapper the other calls use.
     */
    @d_2
    @m_2("go/review/photo/negative")
    o_2<EmptyResult> setPhotoNegative(
            @b_2("photoId") String photoId
    );

    @d_2
    @m_2("go/photo/delete")
    o_2<ApiResponse<EmptyResult>> deletePhoto(
            @b_2("user_id") String userId,
            @b_2("photo_id") String photoId
    );

    /**
     * Arguments are positional. Here comment_id comes first, while getCommentList takes photo_id,
     * then comment_id.
     */
    @d_2
    @m_2("go/photo/comment/delete")
    o_2<ApiResponse<DeletedCommentIds>> deleteComment(
            @b_2("comment_id") String commentId,
            @b_2("photo_id") String photoId,
            @b_2("user_id") String userId
    );

    @d_2
    @m_2("go/photo/comment/newlist")
    o_2<ApiResponse<CommentListResponse>> getCommentList(
            @b_2("photo_id") String photoId,
            @b_2("comment_id") String commentId,
            @b_2("user_id") String userId,
            @b_2("pcursor") String pcursor
    );

    @d_2
    @m_2("go/photo/comment/add")
    o_2<ApiResponse<NewComment>> addComment(
            @b_2("photo_id") String photoId,
            @b_2("user_id") String userId,
            @b_2("referer") String referer,
            @b_2("content") String content,
            @b_2("reply_to") String replyToUserId,
            @b_2("replyToCommentId") String replyToCommentId,
            @b_2("copy") String copy,
            @b_2("type") String type,
            @b_2("voice_key") String voiceKey
    );

    /**
     * Sends a map of parts plus a file part instead of named fields, unlike every other call here.
     */
    @j_2
    @m_2("go/upload/voice_comment")
    o_2<ApiResponse<VoiceKeyInfo>> uploadVoiceComment(
            @p_2 Map<String, M> params,
            @p.c.o_2 E.b_2 file
    );

    @d_2
    @m_2("go/photo/comment/like")
    o_2<ApiResponse<EmptyResult>> likeComment(
            @b_2("comment_like") boolean likeComment, // true赞  false取消赞
            @b_2("comment_id") String commentId,
            @b_2("photo_id") String photoId,
            @b_2("user_id") String userId
    );

    @d_2
    @m_2("go/feed/dailySelection")
    o_2<ApiResponse<FeedResponse2>> getDailySelection(
            @b_2("pcursor") String pcursor
    );

    @d_2
    @m_2("go/photo/like/likelist")
    o_2<ApiResponse<LikeUserListResponse>> getLikeList(
            @b_2("photo_id") String photoId,
            @b_2("pcursor") String pcursor
    );

    /**
     * user_id comes before comment_id here, which is the reverse of getCommentList.
     */
    @d_2
    @m_2("go/photo/comment/sublist")
    o_2<ApiResponse<CommentListResponse>> getSubCommentList(
            @b_2("photo_id") String photoId,
            @b_2("user_id") String userId,
            @b_2("comment_id") String commentId,
            @b_2("pcursor") String pcursor
    );

    @d_2
    @m_2("go/photo/info")
    o_2<ApiResponse<FeedResponse2>> getPhotoInfo(
            @b_2("photoIds") String ids
    );
}
