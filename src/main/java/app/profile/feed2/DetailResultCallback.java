/*
 * Callback sent along with the detail activity request from FeedDetailPresenter; it keeps that
 * presenter, but an OK result does nothing.
 */
package app.profile.feed2;

import android.content.Intent;

import app.activity.callback.ActivityResultDispatcher;

public class DetailResultCallback extends ActivityResultDispatcher {
  public final FeedDetailPresenter owner;

  public DetailResultCallback(FeedDetailPresenter owner) {
    this.owner = owner;
  }

  @Override
  public void onResultOk(Intent data) {
  }
}
