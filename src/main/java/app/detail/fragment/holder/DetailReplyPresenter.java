package app.detail.fragment.holder;

import com.dalrario.kwik.model.DetailComment;
import com.dalrario.kwik.model.Feed;

import comment.submit.CommentPoster;
import app.presenter.BasePresenter;

public class DetailReplyPresenter extends BasePresenter<Feed, CommentContext> {
    @Override
    public void onBind(Feed item, CommentContext context) {
        super.onBind(item, context);
        // Opens the reply input for the comment handed over with the page.
        if (context.comment != null) {
            // Posted to the view's queue, so the reply input opens after this bind returns rather
            // than during it.
            getView().post(() -> new CommentPoster(context.commentHost, context.host, item, "").reply(new DetailComment(context.comment)));
        }
    }
}
