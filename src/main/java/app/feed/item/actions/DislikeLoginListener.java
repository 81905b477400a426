/*
 * Resumes a dislike once the login screen returns a success result.
 */
package app.feed.item.actions;

import android.content.Intent;

import app.activity.callback.ActivityResultDispatcher;

/**
 * If login succeeds, the dislike the user asked for before logging in runs on the same menu item.
 */
public class DislikeLoginListener extends ActivityResultDispatcher {
    public final FeedMoreItem presenter;

    public DislikeLoginListener(FeedMoreItem presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResultOk(Intent data) {
        presenter.dislikeFeed();
    }
}
