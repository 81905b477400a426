/*
 * Starts InstagramInstagramSSOActivity for Instagram login and keeps the token under
 * instagram_token. A login means only that a token is present, and logout removes only that key.
 */
package app.login.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dalrario.kwik.R;
import com.dalrario.kwik.login.sso.InstagramSSOActivity;

import app.core.bridge.context.AppContext;
import app.activity.BaseActivity;
import app.activity.callback.ActivityResultListener;

public class InstagramPlatform extends PlatformBase {

    @Override
    public void login(Context activity, ActivityResultListener callback) {
        // The intent is built from the application context whatever context is passed in.
        Intent intent = new Intent(AppContext.getAppContext(), InstagramSSOActivity.class);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).startActivityForCallback(intent, 291, callback);
        } else {
            // A non-activity context cannot start an activity into an existing task, so it needs
            // the new-task flag. A plain Activity starts the screen without the flag and without a
            // callback.
            if (!(activity instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivity(intent);
        }
    }

    @Override
    public int getPlatformId() {
        return R.id.platform_id_instagram;
    }

    @Override
    public String getPlatformKey() {
        return "instagram";
    }

    @Override
    public String getAccessToken() {
        return this.prefs.getString("instagram_token", null);
    }

    @Override
    public boolean isLoggedIn() {
        return getAccessToken() != null;
    }

    @Override
    public void logout() {
        this.prefs.edit().remove("instagram_token").apply();
    }

    /**
     * Unlike the other providers, this uses commit, which writes synchronously, so the token is on
     * disk before saveToken returns.
     */
    public void saveToken(String token) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("instagram_token", token);
        editor.commit();
    }
}
