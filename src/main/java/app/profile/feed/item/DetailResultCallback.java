/*
 * Callback for the detail screen that PostItemHolder starts; it stores the holder in owner, and
 * onResultOk takes no action.
 */
package app.profile.feed.item;

import android.content.Intent;

import app.activity.callback.ActivityResultDispatcher;

public class DetailResultCallback extends ActivityResultDispatcher {
    public final PostItemHolder owner;

    public DetailResultCallback(PostItemHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onResultOk(Intent data) {
    }
}
