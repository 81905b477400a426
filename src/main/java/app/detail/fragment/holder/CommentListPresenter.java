/*
 * Applies comment additions and deletions announced for this feed to the page's comment list
 * without reloading it. FeedDetail events for the bound feed go to addComment or removeComments.
 * Each of these edits the host's data source, flattens it and pushes the items into the adapter,
 * and the updated feed is then broadcast. Both edits do nothing unless the data source is the
 * comment list presenter. linkExistingComment runs before insertion so that a reply knows its
 * parent.
 */
package app.detail.fragment.holder;

import android.text.TextUtils;

import com.dalrario.kwik.model.DetailComment;
import com.dalrario.kwik.model.Feed;

import app.card.base.ItemAdapter;
import app.detail.comment2.CommentAdapter;
import comment.holder.FragmentFeedHolder;
import comment.submit.CommentListUtils;
import app.data.model.FeedDetail;
import app.presenter.BasePresenter;
import app.core.data.source.DataSource;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentListPresenter extends BasePresenter<Feed, CommentContext> {

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void addComment(DetailComment comment) {

        DataSource dataSource = getCallerContext().host.getPresenter();

        if (!(dataSource instanceof app.detail.comment.CommentListPresenter)) {
            return;
        }

        // A comment already present, as judged by equals, is not added twice.
        if (dataSource.getItems().indexOf(comment) != -1) {
            return;
        }

        ItemAdapter adapter = getCallerContext().host.getAdapter();

        // Read before inserting, because an empty list is refreshed from the source instead of
        // patched in place.
        boolean isEmpty = adapter.getItemCount() == 0;

        linkExistingComment(dataSource, comment);

        // Replies go under their root comment, new top-level comments after the hot ones.
        if (comment.parent != null) {
            comment.getComment().mIsHide = false;
            comment.parent.getSubComments().add(0, comment);
        } else {
            // The new comment goes in at the index countHotComments returns; for example, a result
            // of 2 makes it the third item.
            int index = CommentListUtils.countHotComments((app.detail.comment.CommentListPresenter) dataSource);
            dataSource.add(index, comment);
        }

        if (isEmpty) {
            dataSource.refresh();
        } else {
            ((app.detail.comment.CommentListPresenter) dataSource).flattenComments();
            if (adapter instanceof CommentAdapter) {
                ((CommentAdapter) adapter).loadComments(dataSource.getItems());
            } else {
                adapter.setItems(dataSource.getItems());
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void removeComments(List<String> commentIds) {

        DataSource source = getCallerContext().host.getPresenter();

        if (!(source instanceof app.detail.comment.CommentListPresenter)) {
            return;
        }

        List items = source.getItems();
        // The set gives constant-time lookups and collapses repeated ids.
        Set<String> removeComments = new HashSet<>(commentIds);

        // Walks backwards so that removing an item does not shift the indices still to be visited.
        for (int i = source.getCount() - 1; i >= 0; i--) {
            DetailComment tag = (DetailComment) items.get(i);
            if (removeComments.contains(tag.getId())) {
                // A reply is also taken out of its parent's sub-comment list, not only out of the
                // flat items.
                if (tag.isSubComment()) {
                    tag.parent.getSubComments().remove(tag);
                }
                source.remove(tag);
            }
        }

        ItemAdapter adapter = getCallerContext().host.getAdapter();
        ((app.detail.comment.CommentListPresenter) source).flattenComments();

        if (adapter instanceof CommentAdapter) {
            ((CommentAdapter) adapter).loadComments(source.getItems());
        } else {
            adapter.setItems(source.getItems());
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedDetail event) {
        // Events for other feeds are dropped; Objects.equals also treats two null feeds as equal.
        if (!Objects.equals(getModel(), event.feed)) {
            return;
        }
        // 1: a comment was added, 2: comments were deleted.
        switch (event.type) {
            case 1:
                addComment(event.comment);
                break;
            case 2:
                removeComments(event.tags);
                break;
        }
        // Posted for any event for this feed, including types that change nothing.
        EventBus.getDefault().post(new FragmentFeedHolder(getCallerContext().host, event.feed));
    }

    public final void linkExistingComment(DataSource dataSource, DetailComment comment) {
        // A comment with no replyId is top-level, and its parent is left unchanged.
        if (comment.replyId == null) {
            return;
        }

        List items = dataSource.getItems();

        for (int i = 0; i < items.size(); i++) {
            if (!TextUtils.equals(comment.replyId, ((DetailComment) items.get(i)).getId())) {
                continue;
            }

            // The parent is set to a root: replying to reply R of comment C sets the parent to C,
            // which keeps nesting one level deep.
            if (((DetailComment) items.get(i)).isSubComment()) {
                comment.parent = ((DetailComment) items.get(i)).parent;
            } else {
                comment.parent = (DetailComment) items.get(i);
            }
            // The first matching id wins.
            break;
        }
    }
}
