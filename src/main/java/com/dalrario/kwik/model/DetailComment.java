package com.dalrario.kwik.model;

import android.text.TextUtils;

import app.feed.model.DetailCommentHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment as the detail page's comment list shows it: a main comment with the page of replies
 * loaded under it, or a reply linked to its main comment through parent.
 */
public class DetailComment {
  public final Comment comment;

  public DetailComment parent;

  public DetailCommentHolder subComments;

  /** Id of the comment a reply being written answers. */
  public String replyId;

  public DetailComment(Comment comment) {
    this.comment = comment;
  }

  public Comment getComment() {
    return comment;
  }

  public String getId() {
    return comment.mId;
  }

  /** Key of this comment's replies in a comment page's sub-comment map. */
  public String getKey() {
    return comment.mId;
  }

  public boolean isSubComment() {
    return parent != null;
  }

  public boolean isMainComment() {
    return parent == null;
  }

  public boolean isHot() {
    return comment.mHotState;
  }

  /** The replies loaded under this comment; the holder and its list are made on first use. */
  public List<DetailComment> getSubComments() {
    if (subComments == null) {
      subComments = new DetailCommentHolder();
    }
    if (subComments.comments == null) {
      subComments.comments = new ArrayList<>();
    }
    return subComments.comments;
  }

  /** The same comment: the same object, or the same server id once it has one. */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DetailComment)) {
      return false;
    }
    String id = comment.mId;
    return !TextUtils.isEmpty(id) && id.equals(((DetailComment) o).comment.mId);
  }

  @Override
  public int hashCode() {
    return comment.mId == null ? System.identityHashCode(this) : comment.mId.hashCode();
  }
}
