/*
 * Holds the request and listener until login finishes. On an OK result it opens the at-user picker
 * only if the account now reports logged in; an OK result without a login leaves the listener
 * unnotified. A failed result first runs the base handling, then reports cancel with an empty map
 * to a non-null listener.
 */
package app.share.platform;

import android.content.Intent;

import com.dalrario.kwik.model.Me;

import java.util.Collections;

import app.activity.callback.ActivityResultDispatcher;
import share.intent.ShareTargetBase.ShareListener;
import share.intent.ShareTargetBase.ShareRequest;

/**
 * Continues the IM share once the login screen returns.
 */
public class LoginThenShareTask extends ActivityResultDispatcher {

    public final PrivateMessagePlatform platform;
    public final ShareRequest   request;
    public final ShareListener  listener;

    public LoginThenShareTask(PrivateMessagePlatform platform,
                              ShareRequest request,
                              ShareListener listener) {
        this.platform = platform;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onResultFailed(Intent data) {
        super.onResultFailed(data);
        if (listener != null) {
            listener.onCancel(platform, Collections.<String, Object>emptyMap());
        }
    }

    @Override
    public void onResultOk(Intent data) {
        if (Me.getInstance().isLoggedIn()) {
            platform.openAtUserPicker(request, listener);
        }
    }
}
