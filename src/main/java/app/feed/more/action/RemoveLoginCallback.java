/*
 * Keeps the activity and feed of a remove that needed login. On an OK login result, it calls
 * FeedRemoveAction.removeFeed again with them, and that call checks login once more.
 */
package app.feed.more.action;

import android.content.Intent;

import com.dalrario.kwik.model.Feed;

import app.activity.BaseActivity;
import app.activity.callback.ActivityResultDispatcher;

/**
 * 移除负反馈视频action
 */
public final class RemoveLoginCallback extends ActivityResultDispatcher {
  public final BaseActivity activity;
  public final Feed feed;

  public RemoveLoginCallback(BaseActivity activity, Feed feed) {
    this.activity = activity;
    this.feed = feed;
  }

  @Override
  public void onResultOk(Intent data) {
    FeedRemoveAction.removeFeed(activity, feed);
  }
}
