/*
 * Runs the expand and collapse button under a comment's replies; the bound item's parent is the
 * comment that owns them. Each click takes one of three paths from the parent's state: show loaded
 * replies that are collapsed, fetch the next page of replies by cursor, or collapse the replies
 * again. Each path changes the parent's reply holder and collapse flag, then has the list data
 * source flatten its comments and reloads the shared adapter with its items. Last, it sets the
 * button's label and arrow from the new state.
 */
package app.detail.comment.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.DetailComment;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.detail.comment.CommentListPresenter;
import app.detail.comment2.CommentAdapter;
import app.feed.model.DetailCommentHolder;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.ui.drawable.DrawableFactory;
import app.util.CollectionUtils;
import comment.submit.CommentListUtils;
import photo.detail.api.CommentApiProvider;

import java.util.ArrayList;
import java.util.List;

public class SubCommentMorePresenter extends BaseViewHolder<DetailComment> {
    public TextView moreView;
    public ImageView arrowView;
    public View loadingView;
    /**
     * Adapter shared with the list; refreshAdapter reloads it with the flattened items.
     */
    public CommentAdapter adapterHolder;

    public SubCommentMorePresenter(CommentAdapter adapterHolder) {
        this.adapterHolder = adapterHolder;
    }

    /**
     * Static hook used by SubCommentErrorHandler; it only hides the loading view.
     */
    public static void refreshSubComments(SubCommentMorePresenter presenter) {
        presenter.hideLoading();
    }

    @Override
    public void findViews() {
        super.findViews();
        moreView = (TextView) findViewById(R.id.sub_comment_more);
        arrowView = (ImageView) findViewById(R.id.sub_comment_arrow);
    }

    /**
     * moreView becomes INVISIBLE rather than GONE, so it keeps its space while loading shows;
     * nothing happens while loadingView is null.
     */
    public final void showLoading() {
        if (loadingView != null) {
            moreView.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            // The more button is shown again only while hasMoreSubComments holds for the parent;
            // otherwise it stays as showLoading left it.
            if (hasMoreSubComments(getData().parent)) {
                moreView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void refreshAdapter() {
        // The state's data source must be a CommentListPresenter, or the cast throws. It is
        // flattened before its items are read, so the adapter gets a list that includes the reply
        // changes just made.
        CommentListPresenter dataSource = (CommentListPresenter) getState().getDataSource();
        dataSource.flattenComments();
        adapterHolder.loadComments(dataSource.getItems());
    }

    /**
     * Shows the parent's hidden replies and leaves the collapse flag set while some stay hidden.
     * Example: with 5 replies loaded and 3 visible after expanding, the flag is set; with all 5
     * visible, it is cleared.
     */
    public final void toggleSubComments(DetailComment themeDetailComment) {
        themeDetailComment = themeDetailComment.parent;
        CommentListUtils.expandReplies(themeDetailComment.subComments);
        if (CommentListUtils.countVisible(themeDetailComment.subComments) < themeDetailComment.subComments.count()) {
            themeDetailComment.getComment().mHasCollapseSub = true;
        } else {
            themeDetailComment.getComment().mHasCollapseSub = false;
        }

        refreshAdapter();
        updateMoreButton(themeDetailComment);
    }

    /**
     * Collapses the parent's replies and sets the collapse flag, so the next click expands them
     * again instead of loading a page.
     */
    public final void collapseSubComments(DetailComment themeDetailComment) {
        themeDetailComment = themeDetailComment.parent;
        CommentListUtils.collapseReplies(themeDetailComment);
        themeDetailComment.getComment().mHasCollapseSub = true;

        refreshAdapter();
        updateMoreButton(themeDetailComment);
    }

    /**
     * Requests the page after the parent's stored cursor. Success goes to appendSubComments and
     * failure to SubCommentErrorHandler, both on the main scheduler.
     */
    public final void loadSubComments(DetailComment themeDetailComment) {
        showLoading();
        photo.detail.api.CommentApiProvider.get()
                .getSubCommentList(getData().parent.comment.mPhotoId, getData().parent.comment.mPhotoUserId,
                        themeDetailComment.parent.getId(), themeDetailComment.parent.subComments.cursor)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .map(new ResponseMapper<>())
                .subscribe(commentsResponse -> appendSubComments(
                        themeDetailComment, commentsResponse.mSubComments, commentsResponse.mCursor),
                        new SubCommentErrorHandler(this));
    }

    /**
     * True if a loaded reply is hidden, the replies are marked collapsed, or the cursor reports
     * more on the server. Example: 4 loaded, 4 visible, flag clear and no further page gives
     * false, so the button offers to collapse.
     */
    public final boolean hasMoreSubComments(DetailComment themeDetailComment) {
        return themeDetailComment.subComments.comments.size() > CommentListUtils.countVisible(themeDetailComment.subComments) ||
                themeDetailComment.getComment().mHasCollapseSub ||
                themeDetailComment.hasMore(themeDetailComment.subComments.cursor);
    }

    public final void updateMoreButton(DetailComment comment) {
        // With no parent the button is left as it was.
        if (comment == null) {
            return;
        }

        // The expand label and open arrow show while more remains; otherwise the collapse label
        // and retract arrow show.
        if (hasMoreSubComments(comment)) {
            moreView.setText(ResourceUtils.getFormattedString(R.string.comment_expand));
            arrowView.setBackground(DrawableFactory.createTintedDrawable(R.drawable.ic_comment_open, R.color.color_ff9a33));
        } else {
            moreView.setText(ResourceUtils.getFormattedString(R.string.comment_collapse));
            arrowView.setBackground(DrawableFactory.createTintedDrawable(R.drawable.ic_comment_retract, R.color.color_ff9a33));
        }
    }

    public final void appendSubComments(DetailComment themeDetailComment, List<Comment> comments, String cursor) {
        // Loading is hidden first, so it also ends on the early return below.
        hideLoading();

        DetailComment parent = themeDetailComment.parent;
        DetailCommentHolder holder = parent.subComments;
        // An empty page adds nothing, and if every loaded reply is already visible there is
        // nothing else to change. Only the cursor is stored then.
        if (CollectionUtils.isEmpty(comments) &&
                CommentListUtils.countVisible(holder) == holder.comments.size()) {
            holder.cursor = cursor;
            updateMoreButton(parent);
            return;
        }

        List<DetailComment> subComments = new ArrayList<>();
        if (!CollectionUtils.isEmpty(comments)) {
            for (Comment comment : comments) {
                // Each new reply is wrapped and linked to the same parent, so reading parent from
                // any of them reaches this holder.
                DetailComment subComment = new DetailComment(comment);
                subComment.parent = parent;
                subComments.add(subComment);
            }
        }

        // A holder with no list gets an empty one before replies are added.
        if (holder.comments == null) {
            holder.comments = new ArrayList<>();
        }

        holder.addComments(subComments);
        // Once a page arrives, every loaded reply is shown, which is why the collapse flag is
        // cleared below.
        CommentListUtils.showAllReplies(holder);
        // The cursor is stored after the replies are added; the next load starts from it.
        holder.cursor = cursor;

        parent.getComment().mHasCollapseSub = false;
        refreshAdapter();
        updateMoreButton(parent);
    }

    @Override
    public void onBind(DetailComment data, PresenterViewHolder.HolderState state) {
        super.onBind(data, state);

        // The button's label and arrow are set from the parent on every bind, before any click.
        updateMoreButton(data.parent);

        // Order of checks: the collapse flag comes first, so hidden loaded replies are shown
        // before any new page is fetched. A page is fetched only while the cursor reports more;
        // otherwise the click collapses the replies.
        moreView.setOnClickListener(v -> {
            if (data.parent.getComment().mHasCollapseSub) {
                toggleSubComments(data);
            } else if (data.hasMore(this.getData().parent.subComments.cursor)) {
                loadSubComments(data);
            } else {
                collapseSubComments(data);
            }
        });
    }
}
