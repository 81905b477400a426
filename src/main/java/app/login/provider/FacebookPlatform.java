/*
 * Keeps the Facebook login state in the shared preferences under facebook_* keys and starts
 * FacebookSSOActivity to sign in. A login counts only while a token is stored and its expiry lies
 * in the future. saveToken and setFriendsPermission write that state, and logout clears all of it.
 */
package app.login.provider;

import android.content.Context;

import com.facebook.login.LoginManager;
import com.dalrario.kwik.R;
import com.dalrario.kwik.login.sso.FacebookSSOActivity;

import app.activity.callback.ActivityResultListener;

public class FacebookPlatform extends PlatformBase {

    @Override
    public void login(Context activity, ActivityResultListener callback) {
        // A plain login does not ask for the friends permission; startLogin with true does.
        startLogin(activity, callback, false);
    }

    @Override
    public String getUserId() {
        // With no stored id this returns an empty string, not null, unlike the token getter.
        return this.prefs.getString("facebook_id", "");
    }

    @Override
    public int getPlatformId() {
        return R.id.platform_id_facebook;
    }

    @Override
    public String getPlatformKey() {
        return "facebook_kwik";
    }

    @Override
    public String getAccessToken() {
        return this.prefs.getString("facebook_token", null);
    }

    @Override
    public boolean isLoggedIn() {
        // The expiry is compared with System.currentTimeMillis, so it must be stored as epoch
        // milliseconds. A missing expiry defaults to 0 and makes this false, even when a token is
        // present.
        return getAccessToken() != null && this.prefs.getLong("facebook_expires", 0) > System.currentTimeMillis();
    }

    @Override
    public void logout() {
        // A failing SDK logout is only printed, so the stored keys below are still cleared.
        try {
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All four keys go in one edit, so the friends-permission flag cannot survive a logout.
        this.prefs.edit()
                .remove("facebook_token")
                .remove("facebook_id")
                .remove("facebook_expires")
                .remove("facebook_has_friends_permission")
                .apply();
    }

    public boolean hasFriendsPermission() {
        return this.prefs.getBoolean("facebook_has_friends_permission", false);
    }

    public void startLogin(Context activity, ActivityResultListener callback, boolean requestFriendsPermission) {
        FacebookSSOActivity.launch(activity, 514, callback, requestFriendsPermission);
    }

    public void setFriendsPermission(boolean hasFriendsPermission) {
        this.prefs.edit().putBoolean("facebook_has_friends_permission", hasFriendsPermission).apply();
    }

    /**
     * Token, expiry and id are written in one edit, so isLoggedIn sees them together.
     */
    public void saveToken(String token, long expires, String userId) {
        this.prefs.edit()
                .putString("facebook_token", token)
                .putLong("facebook_expires", expires)
                .putString("facebook_id", userId)
                .apply();
    }
}
