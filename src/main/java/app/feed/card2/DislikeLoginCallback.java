/*
 * Resumes a dislike after login: a successful result calls dislikeFeed on the presenter that
 * started the login.
 */
package app.feed.card2;

import android.content.Intent;

import app.activity.callback.ActivityResultDispatcher;

public class DislikeLoginCallback extends ActivityResultDispatcher {

    public final FeedMorePresenter presenter;

    public DislikeLoginCallback(FeedMorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResultOk(Intent data) {
        presenter.dislikeFeed();
    }
}
