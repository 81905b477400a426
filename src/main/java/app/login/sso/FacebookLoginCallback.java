/*
 * Passes the results of a Facebook login back to FacebookSSOActivity. Cancel goes to cancelLogin
 * and errors go to showError, and both of these finish the activity.
 */
package app.login.sso;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.LoginManager;
import com.dalrario.kwik.login.sso.FacebookSSOActivity;

import com.facebook.FacebookCallback;

import java.util.Arrays;

public class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final FacebookSSOActivity activity;

    public FacebookLoginCallback(FacebookSSOActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult result) {
        // LoginResult token that fails the friends-permission check stops here after asking again for
        // user_friends, so onTokenReceived only runs once that check passes.
        Log.v("FacebookSSO", "FacebookCallback onSuccess");
        AccessToken token = result.getAccessToken();
        if (this.activity.needsFriendsPermission(token)) {
            LoginManager.getInstance().logInWithReadPermissions(this.activity, Arrays.asList(new String[]{"user_friends"}));
            return;
        }
        // The expiry Date is turned into epoch milliseconds, the unit FacebookPlatform.isLoggedIn
        // compares against the current time.
        this.activity.onTokenReceived(token.getToken(), token.getExpires().getTime(), token.getUserId());
    }

    @Override
    public void onCancel() {
        Log.v("FacebookSSO", "FacebookCallback onCancel");
        this.activity.cancelLogin();
    }

    @Override
    public void onError(FacebookException e) {
        Log.e("FacebookSSO", "FacebookCallback onError", e);
        this.activity.showError(e);
    }
}
