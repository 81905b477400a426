/*
 * Fetches pages of comments for the feed's photo and its owner's user id, with the same cursor
 * paging as CommentLoader. On the first page only, the id of the held comment is also sent, if a
 * comment was given.
 */
package app.detail.comment;

import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.Feed;

import app.network.ResponseMapper;
import app.net.paging.PagedResponseHandler;
import photo.detail.api.CommentApiProvider;
import photo.detail.api.model.CommentListResponse;

import io.reactivex.Observable;

public class CommentReplyLoader extends PagedResponseHandler<CommentListResponse, Comment> {

    public final Feed feed;
    public final Comment comment;

    public CommentReplyLoader(Feed feed, Comment comment) {
        this.feed = feed;
        this.comment = comment;
    }

    @Override
    public Observable<CommentListResponse> createObservable() {
        // A null comment, or any page after the first, sends null as the comment id; the cursor
        // follows the same rule as in CommentLoader.
        return CommentApiProvider.get()
                .getCommentList(
                        feed.mPhoto.mId,
                        isFirstPage() && comment != null ? comment.mId : null,
                        feed.mUser.mId,
                        isFirstPage() || getLatestPage() == null ? null : getLatestPage().mCursor)
                .map(new ResponseMapper<>());
    }

    @Override
    public boolean allowDuplicates() {
        return false;
    }
}
