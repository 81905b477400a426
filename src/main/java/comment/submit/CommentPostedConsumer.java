/*
 * Success callback for a voice comment post: passes the server's NewComment to the poster, which
 * fills in the local comment it was built with and announces it.
 */
package comment.submit;

import com.dalrario.kwik.model.DetailComment;

import io.reactivex.functions.Consumer;
import photo.detail.api.model.NewComment;

public class CommentPostedConsumer implements Consumer<NewComment> {

    public final CommentPoster presenter;
    public final DetailComment comment;

    public CommentPostedConsumer(CommentPoster presenter, DetailComment comment) {
        this.presenter = presenter;
        this.comment = comment;
    }

    @Override
    public void accept(NewComment newComment) {
        CommentPoster.onCommentSaved(presenter, comment, newComment);
    }
}
