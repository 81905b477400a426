/*
 * An OK activity result calls onFollowClicked on the ProfileFollowPresenter given at construction,
 * so the follow action runs once the launched activity succeeds.
 */
package app.feed.detail.presenter;

import android.content.Intent;

import app.activity.callback.ActivityResultDispatcher;

public class DetailIntentPresenter extends ActivityResultDispatcher {
  public final ProfileFollowPresenter target;

  public DetailIntentPresenter(ProfileFollowPresenter target) {
    this.target = target;
  }

  @Override
  public void onResultOk(Intent result) {
    target.onFollowClicked();
  }
}
