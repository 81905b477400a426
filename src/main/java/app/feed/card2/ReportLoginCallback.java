/*
 * Resumes a report after login: a successful result opens the report page through the presenter
 * that requested the login.
 */
package app.feed.card2;

import android.content.Intent;

import app.activity.callback.ActivityResultDispatcher;

public class ReportLoginCallback extends ActivityResultDispatcher {

    public final FeedMorePresenter presenter;

    public ReportLoginCallback(FeedMorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResultOk(Intent data) {
        presenter.openReportPage();
    }
}
