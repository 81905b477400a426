/*
 * Carries an activity result back to Facebook for a FacebookPlatform dialog, reading the
 * platform's CallbackManager through getShareDialog at the moment the result arrives.
 */
package app.share.platform;

import android.content.Intent;

import app.activity.BaseActivity;
import app.activity.callback.ActivityResultListener;

public class PlatformActivityResultListener implements ActivityResultListener {

    public final FacebookPlatform platform;
    public final BaseActivity activity;

    public PlatformActivityResultListener(FacebookPlatform platform, BaseActivity activity) {
        this.platform = platform;
        this.activity = activity;
    }

    // Forwards the result to the Facebook callback manager, then unregisters itself.
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The incoming requestCode is ignored and 2449 is passed instead, matching the code
        // showDialog registers, so the first result delivered here is handed to Facebook.
        FacebookPlatform.getShareDialog(platform).onActivityResult(
                2449, resultCode, data);
        activity.removeActivityResultListener(this);
    }

}
