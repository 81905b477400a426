/*
 * Opens the report page once the login screen returns a success result.
 */
package app.feed.item.actions;

import android.content.Intent;

import app.activity.callback.ActivityResultDispatcher;

/**
 * Lets a report started while logged out continue after a successful login.
 */
public class ReportLoginListener extends ActivityResultDispatcher {
    public final FeedMoreItem presenter;

    public ReportLoginListener(FeedMoreItem presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResultOk(Intent data) {
        presenter.openReport();
    }
}
