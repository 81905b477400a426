/*
 * Keeps the feed's comment count in step with the loaded comment list. While bound, it is
 * registered as a refresh observer of the host's data source. After each load it recomputes the
 * count, writes it back into the feed, broadcasts the feed and shows the empty state at zero.
 */
package app.detail.fragment.holder;

import com.dalrario.kwik.model.Feed;

import app.detail.comment.CommentListPresenter;
import comment.holder.FragmentFeedHolder;
import app.feed.user.FeedUtils;
import app.presenter.BasePresenter;
import app.list.ListRefreshListener;

import org.greenrobot.eventbus.EventBus;

public class CommentCountPresenter extends BasePresenter<Feed, CommentContext> implements ListRefreshListener {
    @Override
    public void onDestroy() {
        super.onDestroy();
        getCallerContext().host.getPresenter().unregisterObserver(this);
    }

    @Override
    public void onBind(Feed item, CommentContext context) {
        super.onBind(item, context);
        if (!isBound()) {
            context.host.getPresenter().registerObserver(this);
        }
    }

    @Override
    public void onLoaded(boolean selected, boolean activity) {
        refreshCommentCount(getModel());
    }

    @Override
    public void onLoading(boolean loading, boolean lastPage) {
    }

    @Override
    public void onError(boolean reload, Throwable exception) {
    }

    public void refreshCommentCount(Feed feed) {
        CommentListPresenter presenter = ((CommentListPresenter) getCallerContext().host.getPresenter());
        // The stored count never drops below the comments already listed.
        int commentNum = Math.max(FeedUtils.getCommentNum(feed), presenter.countVisible());
        FeedUtils.setCommentNum(feed, commentNum);
        EventBus.getDefault().post(new FragmentFeedHolder(getCallerContext().host, feed));
        if (commentNum <= 0) {
            getCallerContext().host.getStateView().showEmpty();
        }
    }
}
