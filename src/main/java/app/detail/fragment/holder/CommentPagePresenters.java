/*
 * Groups the comment page's six child presenters, which share the Feed model and CommentContext.
 * Each is added with a view id, which is 0 for every presenter except the recycler one.
 */
package app.detail.fragment.holder;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Feed;

import app.presenter.BasePresenter;

public class CommentPagePresenters extends BasePresenter<Feed, CommentContext> {
    public CommentPagePresenters() {
        addPresenter(0, new AvatarPresenter());
        addPresenter(0, new CommentCountPresenter());
        addPresenter(0, new CommentInputPresenter());
        addPresenter(R.id.recycler_view, new CommentRecyclerPresenter());
        addPresenter(0, new DetailReplyPresenter());
        addPresenter(0, new CommentListPresenter());
    }
}
