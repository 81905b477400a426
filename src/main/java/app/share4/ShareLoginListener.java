package app.share4;

import android.app.Activity;
import android.content.Intent;

import app.activity.callback.ActivityResultListener;

/** Runs the share that waited for the login once the user is logged in. */
public final class ShareLoginListener implements ActivityResultListener {
    public final String imageUrl;

    public ShareLoginListener(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            ShareHelper.shareWithLoginCheck(imageUrl);
        }
    }
}
