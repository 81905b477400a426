/*
 * Keeps the activity and feed of a report that needed login. On an OK login result, it calls
 * FeedReportAction.reportFeed again, which then builds and opens the report page.
 */
package app.feed.more.action;

import android.content.Intent;

import com.dalrario.kwik.model.Feed;

import app.activity.BaseActivity;
import app.activity.callback.ActivityResultDispatcher;

/**
 * 举报相关action
 */
public final class ReportLoginCallback extends ActivityResultDispatcher {
  public final BaseActivity activity;
  public final Feed feed;

  public ReportLoginCallback(BaseActivity activity, Feed feed) {
    this.activity = activity;
    this.feed = feed;
  }

  @Override
  public void onResultOk(Intent data) {
    FeedReportAction.reportFeed(activity, feed);
  }
}
