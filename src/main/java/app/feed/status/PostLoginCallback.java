package app.feed.status;

import android.content.Intent;

import app.activity.callback.ActivityResultDispatcher;

/**
 * Continues posting the selected statuses once login returns OK.
 */
public class PostLoginCallback extends ActivityResultDispatcher {

    public final StatusActionBar owner;

    public PostLoginCallback(StatusActionBar owner) {
        this.owner = owner;
    }

    @Override
    public void onResultOk(Intent data) {
        owner.postSelected();
    }
}
