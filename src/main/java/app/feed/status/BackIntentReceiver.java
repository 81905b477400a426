/*
 * Forwards an OK activity result to the owning action bar's uploadSelected and ignores the
 * returned intent data.
 */
package app.feed.status;

import android.content.Intent;

import app.activity.callback.ActivityResultDispatcher;

public class BackIntentReceiver extends ActivityResultDispatcher {

    public final StatusActionBar owner;

    public BackIntentReceiver(StatusActionBar owner) {
        this.owner = owner;
    }

    @Override
    public void onResultOk(Intent data) {
        owner.uploadSelected();
    }
}
