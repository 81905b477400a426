/*
 * Stores the activity and feed of a delete that the login check interrupted. When login returns an
 * OK result, it retries FeedDeleteAction.deleteFeed with them, and that method checks login again
 * before showing its confirmation dialog.
 */
package app.feed.more.action;

import android.content.Intent;

import com.dalrario.kwik.model.Feed;

import app.activity.BaseActivity;
import app.activity.callback.ActivityResultDispatcher;

/**
 * 删除作品相关action
 */
public final class DeleteLoginCallback extends ActivityResultDispatcher {
  public final BaseActivity activity;
  public final Feed feed;

  public DeleteLoginCallback(BaseActivity activity, Feed feed) {
    this.activity = activity;
    this.feed = feed;
  }

  @Override
  public void onResultOk(Intent data) {
    FeedDeleteAction.deleteFeed(activity, feed);
  }
}
