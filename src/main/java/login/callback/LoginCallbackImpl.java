/*
 * Forwards each login event to LoginTracker for the platform given at construction, passing 0 as
 * the last argument where one is taken. On success it also saves the platform key as the latest
 * login platform.
 */
package login.callback;

import app.bridge.AppPreferences;
import app.login.provider.PlatformBase;
import app.login.stats.LoginTracker;

public class LoginCallbackImpl implements LoginCallback {

    public final PlatformBase host;

    public LoginCallbackImpl(PlatformBase host) {
        this.host = host;
    }

    @Override
    public void onStart() {
        LoginTracker.trackStart(host);
    }

    @Override
    public void onSuccess() {
        LoginTracker.trackSuccess(host, 0);
        // PhoneLoginPlatform returns a null key, so null is saved for it.
        AppPreferences.setLatestLoginPlatform(host.getPlatformKey());
    }

    @Override
    public void onError(Throwable e) {
        // The stack trace is printed before the failure is tracked.
        e.printStackTrace();
        LoginTracker.trackFailure(host, e, 0);
    }

    @Override
    public void onMessage(String message) {
        LoginTracker.trackResult(host, message, 0);
    }

}
