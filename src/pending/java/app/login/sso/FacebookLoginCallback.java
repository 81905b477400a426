package app.login.sso;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.login.A;
import com.facebook.login.z;
import com.dalrario.kwik.login.sso.FacebookSSOActivity;

import f.e.k_2;

import java.util.Arrays;

public class FacebookLoginCallback implements k_2<A> {
    public final FacebookSSOActivity activity;

    public FacebookLoginCallback(FacebookSSOActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(A result) {
        // A token that fails the friends-permission check stops here after asking again for
        // user_friends, so onTokenReceived only runs once that check passes.
        Log.v("FacebookSSO", "FacebookCallback onSuccess");
        AccessToken token = result.a();
        if (this.activity.needsFriendsPermission(token)) {
            z.a().c(this.activity, Arrays.asList(new String[]{"user_friends"}));
            return;
        }
        this.activity.onTokenReceived(token.l(), token.g().getTime(), token.m());
    }

    @Override
    public void onCancel() {
        Log.v("FacebookSSO", "FacebookCallback onCancel");
        this.activity.cancelLogin();
    }

    @Override
    public void a(FacebookException e) {
        Log.e("FacebookSSO", "FacebookCallback onError", e);
        this.activity.showError(e);
    }
}
