/*
 * Turns an activity result into one call on a share listener and then unregisters itself from the
 * owner's host, so each instance handles a single result.
 */
package app.share.dispatch;

import android.app.Activity;
import android.content.Intent;

import app.activity.callback.ActivityResultListener;
import share.intent.ShareTargetBase;

import java.util.Collections;

public class ActivityShareCallback implements ActivityResultListener {
    public final ShareBase owner;
    public final ShareTargetBase.ShareListener callback;

    public ActivityShareCallback(final ShareBase owner, final ShareTargetBase.ShareListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A null listener returns here, which also skips the removal from the host at the end.
        if (callback == null) return;
        switch (resultCode) {
            case Activity.RESULT_OK:
                callback.onSuccess(null, Collections.<String, Object>emptyMap());
                break;
            case Activity.RESULT_CANCELED:
                callback.onCancel(null, Collections.<String, Object>emptyMap());
                break;
            // Any result code other than OK or CANCELED, including custom codes set by the
            // launched activity, is reported as an error with an empty extras map.
            default:
                callback.onError(new Exception("Unknown Exception"), Collections.<String, Object>emptyMap());
                break;
        }
        owner.host.removeActivityResultListener(this);
    }
}
