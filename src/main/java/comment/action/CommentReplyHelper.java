/*
 * Starts a reply by creating a CommentPoster with an empty draft and asking it to reply, which
 * handles login first if needed.
 */
package comment.action;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.model.DetailComment;
import com.dalrario.kwik.model.Feed;

import comment.submit.CommentPoster;

public final class CommentReplyHelper {

  public static void startReply(Context context, Fragment fragment, DetailComment comment, Feed feed) {
    CommentPoster poster = new CommentPoster(context, fragment, feed, "");
    poster.reply(comment);
  }
}
