/*
 * Groups CommentPagePresenters and CommentEventHandler under one Feed presenter with a
 * CommentContext; both are added with the same first argument, 0, in that order.
 */
package comment.list;

import com.dalrario.kwik.model.Feed;

import app.presenter.BasePresenter;
import app.detail.fragment.holder.CommentContext;
import app.detail.fragment.holder.CommentPagePresenters;

public class CommentAdapter extends BasePresenter<Feed, CommentContext> {
    public CommentAdapter() {
        addPresenter(0, new CommentPagePresenters());
        addPresenter(0, new CommentEventHandler());
    }
}
