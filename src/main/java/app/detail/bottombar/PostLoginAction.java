/*
 * Resumes posting after login: when the login flow reports an OK result, it calls the held
 * presenter's onPostClick again.
 */
package app.detail.bottombar;

import android.content.Intent;

import app.activity.callback.ActivityResultDispatcher;

public class PostLoginAction extends ActivityResultDispatcher {
    public final PostPresenter presenter;

    public PostLoginAction(PostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResultOk(Intent data) {
        presenter.onPostClick();
    }
}
