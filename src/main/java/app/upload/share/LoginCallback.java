/*
 * Carries a pending share across the login flow. An OK result calls FeedShareHelper.shareFeed
 * again with the stored context, flag and feed, and that call checks the login state again before
 * acting.
 */
package app.upload.share;

import android.content.Context;
import android.content.Intent;

import com.dalrario.kwik.model.Feed;

import app.activity.callback.ActivityResultDispatcher;

public final class LoginCallback extends ActivityResultDispatcher {
  public final Context context;
  public final boolean isDirectShare;
  public final Feed feed;

  public LoginCallback(Context context, boolean isDirectShare, Feed feed) {
    this.context = context;
    this.isDirectShare = isDirectShare;
    this.feed = feed;
  }

  @Override
  public void onResultOk(Intent data) {
    FeedShareHelper.shareFeed(context, isDirectShare, feed);
  }
}
