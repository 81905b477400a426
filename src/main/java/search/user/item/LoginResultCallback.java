/*
 * Resumes a follow once the login screen returns an OK result, by calling back into
 * StarFollowPresenter, which checks the login state again before following.
 */
package search.user.item;

import android.content.Intent;

import app.activity.callback.ActivityResultDispatcher;

public class LoginResultCallback extends ActivityResultDispatcher {
    public final StarFollowPresenter presenter;

    public LoginResultCallback(StarFollowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResultOk(Intent data) {
        StarFollowPresenter.continueFollow(presenter);
    }
}
