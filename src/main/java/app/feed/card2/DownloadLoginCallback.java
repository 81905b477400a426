/*
 * Retries a download after login: on a successful result it calls onDownloadClick again with the
 * presenter's current model.
 */
package app.feed.card2;

import android.content.Intent;


import app.activity.callback.ActivityResultDispatcher;

public class DownloadLoginCallback extends ActivityResultDispatcher {

    public final FeedDownloadPresenter presenter;

    public DownloadLoginCallback(FeedDownloadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResultOk(Intent data) {
        presenter.onDownloadClick(presenter.getModel());
    }
}
