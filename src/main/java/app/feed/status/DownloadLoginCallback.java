package app.feed.status;

import android.content.Intent;

import app.activity.callback.ActivityResultDispatcher;

/**
 * Continues downloading the selected statuses once login returns OK.
 */
public class DownloadLoginCallback extends ActivityResultDispatcher {

    public final StatusActionBar owner;

    public DownloadLoginCallback(StatusActionBar owner) {
        this.owner = owner;
    }

    @Override
    public void onResultOk(Intent data) {
        owner.uploadSelected();
    }
}
