/*
 * Second step of the voice comment chain: given the key from the upload, posts the local
 * DetailComment with that key and 1 in the slots where the text path sends an empty string and 0.
 */
package comment.submit;

import com.dalrario.kwik.model.DetailComment;

import app.detail.photo.FeedUris;
import app.feed.response.VoiceKeyInfo;
import app.network2.response.ApiResponse;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import photo.detail.api.CommentApiProvider;
import photo.detail.api.model.NewComment;

public class PostCommentFunction implements Function<VoiceKeyInfo, ObservableSource<ApiResponse<NewComment>>> {

    public final CommentPoster presenter;
    public final DetailComment comment;

    public PostCommentFunction(CommentPoster presenter, DetailComment comment) {
        this.presenter = presenter;
        this.comment = comment;
    }

    @Override
    public ObservableSource<ApiResponse<NewComment>> apply(VoiceKeyInfo voiceKeyInfo) {
        // The reply author and id come from the poster's replyTarget at the time the upload
        // finishes, not from the link set on the comment when the upload started.
        return CommentApiProvider.get().addComment(comment.comment.mPhotoId, comment.comment.mPhotoUserId, FeedUris.buildUri(CommentPoster.getFeed(presenter), "#addComment")
                ,
                comment.comment.mContent,
                CommentPoster.getReplyTarget(presenter) == null ? "" : CommentPoster.getReplyTarget(presenter).comment.mAuthorId,
                CommentPoster.getReplyTarget(presenter) == null ? "" : CommentPoster.getReplyTarget(presenter).comment.mId,
                "0",
                String.valueOf(1),
                voiceKeyInfo.mKey);
    }
}
