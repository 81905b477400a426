/*
 * Creates an unsent Comment on the feed's photo, with the current user as author and the current
 * time, before the server assigns an id.
 */
package comment.submit;

import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;

import java.util.Arrays;

public final class CommentFactory {

  public static Comment buildComment(String text, Feed feed) {
    Comment comment = new Comment();
    comment.mContent = text;
    comment.mPhotoId = feed.mPhoto.mId;
    comment.mPhotoUserId = feed.mUser.mId;
    comment.mCreatedTime = System.currentTimeMillis();
    Me me = Me.getInstance();
    comment.mAuthorId = me.getUserId();
    comment.mAuthorName = me.getUserName();
    // Avatar URLs are set only when the user has at least one; otherwise the field keeps its
    // default.
    if (me.getHeadUrls() != null && me.getHeadUrls().length > 0) {
      comment.mAuthorAvatarCdnUrls = Arrays.asList(me.getHeadUrls());
    }
    return comment;
  }
}
