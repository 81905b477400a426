/*
 * Turns the comments held by a CommentReplyLoader into the flat rows the comment list shows. It
 * registers itself as a refresh observer on the loader, and fetch asks the loader either to
 * refresh or to load more. Each onLoaded rebuilds the rows from the loader's items, reusing one
 * DetailComment per comment id, then flattens them into roots, replies and "more" rows before
 * passing the callback on to this list's own observers. Loading and error callbacks are passed on
 * the same way, and destroy unregisters from the loader.
 */
package app.detail.comment;

import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.DetailComment;

import photo.detail.api.model.CommentListResponse;
import comment.submit.CommentListUtils;
import app.pagelist.FeedList;
import app.list.ListRefreshListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentListPresenter extends FeedList<CommentListResponse, DetailComment> implements ListRefreshListener {
  public final CommentReplyLoader dataSource;
  /**
   * Keyed by comment id, so a comment keeps the same DetailComment, and any state stored on it,
   * across rebuilds. Entries are only ever added, so the map grows with each distinct id loaded.
   */
  public HashMap<String, DetailComment> commentCache = new HashMap<String, DetailComment>(32);

  public CommentListPresenter(CommentReplyLoader source) {
    this.dataSource = source;
    // Paired with destroy(), which DetailCommentFragment calls in onDestroy.
    dataSource.registerObserver(this);
  }

  public void destroy() {
    dataSource.unregisterObserver(this);
  }

  /**
   * Rebuilds from the loader's current items, then flattens. The loop in flattenComments walks a
   * copy of the list taken before clear().
   */
  public final void rebuildFromSource() {
    // prepare and bindSubComments run again on each rebuild, including for wrappers taken from the
    // cache.
    clear();
    for (Comment c : dataSource.getItems()) {
      DetailComment dc = getOrCreate(c);
      CommentListUtils.prepare(dc, dataSource.feed);
      CommentListUtils.bindSubComments(dc, dataSource.getLatestPage());
      add(dc);
    }
    flattenComments();
  }

  @Override
  public void applyItems(CommentListResponse response, List<DetailComment> items) {
  }

  @Override
  public boolean hasMore(CommentListResponse response) {
    return false;
  }

  /**
   * Counts the rows that are not "more" entries, so after flattening this is the number of roots
   * plus shown replies.
   */
  public int countVisible() {
    int counter = 0;
    for (DetailComment dc : getItems()) {
      if (!dc.getComment().mIsMore) {
        counter++;
      }
    }
    return counter;
  }

  @Override
  public Observable<CommentListResponse> createObservable() {
    return null;
  }

  @Override
  public void fetch() {
    if (isFirstPage()) {
      dataSource.refresh();
    } else {
      dataSource.loadMore();
    }
  }

  @Override
  public void release() {
    dataSource.release();
  }

  @Override public void remove(DetailComment model) {
    // Removed from the loader first, since rebuildFromSource reads the loader's items; the wrapper
    // stays in commentCache.
    dataSource.remove(model.comment);
    super.remove(model);
  }

  @Override public void onLoaded(boolean createData, boolean isFirstPage) {
    // The loading flag is cleared before the rebuild and before observers are notified; onError
    // does the same.
    loading = false;
    rebuildFromSource();
    for (ListRefreshListener observer : observers) {
      observer.onLoaded(createData, isFirstPage);
    }
  }

  // Lists each visible root comment followed by its shown replies and a "more" entry.
  public void flattenComments() {
    List<DetailComment> list = new ArrayList<>(getItems());
    clear();
    for (DetailComment root : list) {
      // A list flattened before holds replies and "more" entries: they are listed anew under their root.
      if (root.getComment().mIsHide || root.isSubComment()) {
        continue;
      }

      add(root);

      if (root.subComments != null) {
        for (DetailComment child : root.subComments.comments) {
          if (!child.getComment().mIsHide) {
            add(child);
          }
        }
      } else {
        // A root without subComments gets no "more" row, which also keeps the next check from
        // reading a null subComments.
        continue;
      }

      // For example, a root with mHasCollapseSub set, or one for which hasMore returns true on its
      // reply cursor, gets one extra row marked mIsMore that points back to it through parent.
      if (root.getComment().mHasCollapseSub || root.hasMore(root.subComments.cursor)) {
        // The placeholder Comment is new each time and never goes into commentCache.
        Comment loadMoreModel = new Comment();
        DetailComment more = new DetailComment(loadMoreModel);
        more.getComment().mIsMore = true;
        more.parent = root;
        add(more);
      }
    }
  }

  /**
   * Returns the wrapper already cached for a known id even when a newer Comment instance is
   * passed, so the wrapper keeps the first Comment seen for that id.
   */
  public final DetailComment getOrCreate(Comment comment) {
    if (commentCache.containsKey(comment.mId)) {
      return commentCache.get(comment.mId);
    } else {
      DetailComment object = new DetailComment(comment);
      commentCache.put(comment.mId, object);
      return object;
    }
  }

  @Override
  public void onLoading(boolean result, boolean isLoaded) {
    for (ListRefreshListener observer : observers) {
      observer.onLoading(result, isLoaded);
    }
  }

  @Override
  public void onError(boolean result, Throwable e) {
    loading = false;
    for (ListRefreshListener observer : observers) {
      observer.onError(result, e);
    }
  }
}
