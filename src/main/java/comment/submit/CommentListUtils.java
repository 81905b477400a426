/*
 * Controls which replies under a comment are shown, and fills comment fields from the feed and the
 * list response. Each reply's visibility lives in its mIsHide flag. bindSubComments builds the
 * reply holder and hides replies past the limit; expandReplies and showAllReplies clear the flag;
 * collapseReplies sets it again past the parent's mShowChildCount. countHotComments counts the
 * leading run of hot comments in a presenter's list.
 */
package comment.submit;

import com.dalrario.kwik.model.DetailComment;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.SubComment;

import app.detail.comment.CommentListPresenter;
import app.feed.model.DetailCommentHolder;
import app.util.CollectionUtils;
import photo.detail.api.model.CommentListResponse;

import java.util.ArrayList;
import java.util.List;

public final class CommentListUtils {

  // Reveals up to five more replies beyond the visible ones
  public static void expandReplies(DetailCommentHolder commentHolder) {
    // The start comes from the visible count, not a fixed index: with 3 of 10 visible, indices 0
    // to 7 are unhidden and replies 8 and 9 stay hidden.
    int limit = countVisible(commentHolder);
    if (commentHolder.comments != null && commentHolder.comments.size() > limit) {
      limit += 5;
      int end = Math.min(limit, commentHolder.comments.size());
      for (int i = 0; i < end; i++) {
        commentHolder.comments.get(i).getComment().mIsHide = false;
      }
    }
  }

  /**
   * Uses 3 when the holder is empty or the first reply has no parent; otherwise uses the parent's
   * mShowChildCount, which bindSubComments sets.
   */
  public static int getVisibleLimit(DetailCommentHolder subComments) {
    if (CollectionUtils.isEmpty(subComments)) {
      return 3;
    }
    DetailComment first = subComments.comments.get(0);
    if (first.parent != null) {
      return first.parent.getComment().mShowChildCount;
    } else {
      return 3;
    }
  }

  /**
   * Counts replies whose mIsHide is false wherever they sit in the list; comments must be
   * non-null.
   */
  public static int countVisible(DetailCommentHolder commentHolder) {
    int count = 0;
    for (int index = 0; index < commentHolder.comments.size(); index++) {
      DetailComment comment = commentHolder.comments.get(index);
      if (!comment.getComment().mIsHide) {
        count++;
      }
    }
    return count;
  }

  public static void showAllReplies(DetailCommentHolder rawReplies) {
    if (!CollectionUtils.isEmpty(rawReplies.comments)) {
      for (int i = 0; i < rawReplies.comments.size(); i++) {
        rawReplies.comments.get(i).getComment().mIsHide = false;
      }
    }
  }

  /**
   * subComments must be non-null; a list no longer than the limit is unchanged, and a limit of 3
   * with 8 replies hides indices 3 to 7.
   */
  public static void collapseReplies(DetailComment parent) {
    DetailCommentHolder subComments = parent.subComments;
    int limit = getVisibleLimit(subComments);
    if ((subComments.comments != null) && (subComments.comments.size() > limit)) {
      for (int lp = limit; lp < subComments.comments.size(); lp++) {
        subComments.comments.get(lp).getComment().mIsHide = true;
      }
    }
  }

  /**
   * Stamps the comment with the photo and its owner, which replies, likes, deletes and the author
   * mark read from it.
   */
  public static void prepare(DetailComment comment, Feed feed) {
    comment.comment.mPhotoId = feed.mPhoto.mId;
    comment.comment.mPhotoUserId = feed.mUser.mId;
  }

  public static void bindSubComments(DetailComment comment, CommentListResponse response) {
    // A zero limit is treated as unset and becomes 3.
    if (comment.comment.mSubCommentVisibleLimit == 0) {
      comment.comment.mSubCommentVisibleLimit = 3;
    }
    // With no response entry for this comment's key, only mShowChildCount is set and subComments
    // is left as it was.
    if (response.mSubCommentMap == null
        || response.mSubCommentMap.get(comment.getKey()) == null) {
      comment.getComment().mShowChildCount = comment.comment.mSubCommentVisibleLimit;
      return;
    }
    SubComment sub = response.mSubCommentMap.get(comment.getKey());
    DetailCommentHolder holder = new DetailCommentHolder();
    holder.cursor = sub.mCursor;
    holder.comments = new ArrayList<>();
    // With an empty reply list the new holder, cursor included, is dropped and subComments stays
    // unchanged.
    if (sub.mComments != null && sub.mComments.size() > 0) {
      for (int i = 0; i < sub.mComments.size(); i++) {
        DetailComment subComment = new DetailComment(sub.mComments.get(i));
        subComment.parent = comment;
        // Replies from the limit onward start hidden: with limit 3 and 5 replies, indices 3 and 4
        // are hidden and mHasCollapseSub is set below.
        subComment.getComment().mIsHide = (i >= comment.comment.mSubCommentVisibleLimit);
        holder.comments.add(subComment);
      }
      if (sub.mComments.size() > comment.comment.mSubCommentVisibleLimit) {
        comment.getComment().mHasCollapseSub = true;
      }
      comment.subComments = holder;
    }
    comment.getComment().mShowChildCount = comment.comment.mSubCommentVisibleLimit;
  }

  public static int countHotComments(CommentListPresenter presenter) {
    List<DetailComment> items = presenter.getItems();
    int idx = 0;
    int size = items.size();
    // An empty list or a first item whose mHotState is false gives 0; after that, counting stops
    // at the first item for which isHot() is false, so hot, hot, normal, hot gives 2 and an
    // all-hot list gives its size.
    if (CollectionUtils.isEmpty(items) || !items.get(idx).comment.mHotState) {
      return idx;
    }
    for (idx = 1; idx < size; idx++) {
      DetailComment comment = items.get(idx);
      if (!comment.isHot()) {
        return idx;
      }
    }
    return size;
  }
}
