/*
 * Keeps the context, comment and feed of a report attempt that was interrupted by login, and
 * retries reportComment with them when login returns an OK result.
 */
package comment.action;

import android.content.Context;
import android.content.Intent;

import com.dalrario.kwik.model.DetailComment;
import com.dalrario.kwik.model.Feed;

import app.activity.callback.ActivityResultDispatcher;

public final class ReportLoginCallback extends ActivityResultDispatcher {

  public final Context context;
  public final DetailComment comment;
  public final Feed feed;

  public ReportLoginCallback(Context context, DetailComment comment, Feed feed) {
    this.context = context;
    this.comment = comment;
    this.feed = feed;
  }

  @Override
  public void onResultOk(Intent intent) {
    CommentReportHelper.reportComment(context, comment, feed);
  }
}
