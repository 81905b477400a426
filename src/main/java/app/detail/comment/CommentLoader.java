/*
 * Fetches one page of the users who liked the feed's photo on each call, for a paging base that
 * asks for pages through createObservable. The response passes through ResponseMapper before it
 * reaches the base.
 */
package app.detail.comment;

import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.User;

import app.network.ResponseMapper;
import app.net.paging.PagedResponseHandler;
import photo.detail.api.CommentApiProvider;
import photo.detail.api.model.LikeUserListResponse;

import io.reactivex.Observable;

public class CommentLoader extends PagedResponseHandler<LikeUserListResponse, User> {

    public final Feed feed;
    public final Comment comment;

    public CommentLoader(Feed feed, Comment comment) {
        this.feed = feed;
        this.comment = comment;
    }

    @Override
    public Observable<LikeUserListResponse> createObservable() {
        // The first page, or any call made before a page has arrived, sends a null cursor; later
        // calls send the cursor of the latest page.
        return CommentApiProvider.get()
                .getLikeList(
                        feed.mPhoto.mId,
                        isFirstPage() || getLatestPage() == null ? null : getLatestPage().mCursor)
                .map(new ResponseMapper<>());
    }

    @Override
    public boolean allowDuplicates() {
        return false;
    }
}
