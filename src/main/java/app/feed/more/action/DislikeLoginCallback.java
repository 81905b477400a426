/*
 * Carries the activity, feed and list position of a dislike that needed login. An OK result
 * replays FeedDislikeAction.dislikeFeed with the same three values, so the retried request still
 * reports the original position.
 */
package app.feed.more.action;

import android.content.Intent;

import com.dalrario.kwik.model.Feed;

import app.activity.BaseActivity;
import app.activity.callback.ActivityResultDispatcher;

/**
 * 不喜欢相关action
 */
public final class DislikeLoginCallback extends ActivityResultDispatcher {
  public final BaseActivity activity;
  public final Feed feed;
  public final int position;

  public DislikeLoginCallback(BaseActivity activity, Feed feed, int position) {
    this.activity = activity;
    this.feed = feed;
    this.position = position;
  }

  @Override
  public void onResultOk(Intent data) {
    FeedDislikeAction.dislikeFeed(activity, feed, position);
  }
}
