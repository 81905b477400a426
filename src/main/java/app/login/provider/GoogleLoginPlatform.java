/*
 * Launches GoogleSSOActivity for Google sign-in and keeps the resulting token in preferences under
 * google_token. A login means only that a token is stored; there is no expiry check. Availability
 * depends on GoogleSignInHelper's Play services check. logout clears the token first and then
 * signs out the Google client when there is a live activity.
 */
package app.login.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalrario.kwik.R;
import com.dalrario.kwik.login.sso.GoogleSSOActivity;

import app.core.bridge.context.AppContext;
import app.activity.BaseActivity;
import app.activity.callback.ActivityResultListener;
import app.login.google.GoogleSignInHelper;

public class GoogleLoginPlatform extends PlatformBase {

    @Override
    public void login(Context activity, ActivityResultListener callback) {
        Intent data = new Intent(activity, GoogleSSOActivity.class);
        // From a BaseActivity the screen opens with fade animations and reports back through the
        // callback. From any other context it is started without a callback, so no result listener
        // ever runs.
        if (activity instanceof BaseActivity) {
            data.putExtra("start_enter_page_animation", R.anim.fade_in);
            data.putExtra("start_exit_page_animation", 0);
            data.putExtra("finish_enter_page_animation", 0);
            data.putExtra("finish_exit_page_animation", R.anim.fade_out);
            ((BaseActivity) activity).startActivityForCallback(data, 294, callback);
            return;
        }
        data.setFlags(268435456);
        activity.startActivity(data);
    }

    @Override
    public int getPlatformId() {
        return R.id.platform_id_google;
    }

    @Override
    public String getPlatformKey() {
        return "google";
    }

    @Override
    public String getAccessToken() {
        return this.prefs.getString("google_token", null);
    }

    @Override
    public boolean isAvailable() {
        // This can show a resolution dialog as a side effect and return false.
        return GoogleSignInHelper.isPlayServicesAvailable();
    }

    @Override
    public boolean isLoggedIn() {
        return getAccessToken() != null;
    }

    @Override
    public void logout() {
        // Nothing happens when no token is stored. Otherwise the token is removed before signOut,
        // so with no live activity the local token is gone while the Google client session stays
        // signed in.
        if (isLoggedIn()) {
            this.prefs.edit().remove("google_token").apply();
            Activity activity = AppContext.getCurrentActivity();
            if (activity != null && !activity.isFinishing()) {
                GoogleSignInHelper.getGoogleSignInClient(activity).signOut();
            }
        }
    }

    public void saveToken(String token) {
        this.prefs.edit().putString("google_token", token).apply();
    }
}
