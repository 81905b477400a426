/*
 * Finishes a download the user started before being asked to log in.
 */
package app.feed.item.actions;

import android.content.Intent;

import com.dalrario.kwik.model.Feed;

import app.activity.callback.ActivityResultDispatcher;

/**
 * On a successful login result it re-runs the presenter's click handler with the feed bound at
 * that moment.
 */
public class DownloadLoginListener extends ActivityResultDispatcher {
    public final DownloadButtonPresenter downloadPresenter;

    public DownloadLoginListener(DownloadButtonPresenter downloadPresenter) {
        this.downloadPresenter = downloadPresenter;
    }

    @Override
    public void onResultOk(Intent data) {
        // Going through onDownloadClick repeats the login check and logging rather than starting
        // the download directly.
        downloadPresenter.onDownloadClick((Feed) DownloadButtonPresenter.modelOf(downloadPresenter));
    }
}
