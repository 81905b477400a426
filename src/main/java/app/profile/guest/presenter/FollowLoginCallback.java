/*
 * When the login screen returns an OK result, resumes the follow by calling followUser on the
 * stored ActionButtonPresenter, which re-runs its own checks.
 */
package app.profile.guest.presenter;

import android.content.Intent;

import app.activity.callback.ActivityResultDispatcher;

public class FollowLoginCallback extends ActivityResultDispatcher {

    public final ActionButtonPresenter presenter;

    public FollowLoginCallback(ActionButtonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResultOk(Intent data) {
        ActionButtonPresenter.followAfterLogin(presenter);
    }
}
