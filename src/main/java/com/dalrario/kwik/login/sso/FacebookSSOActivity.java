/*
 * Facebook login screen. launch opens it, with a flag that adds the friends-list permission to the
 * request. onCreate registers the SDK callback manager with a login callback and starts the
 * read-permission login. onActivityResult passes results back to that manager. When a token
 * arrives, the platform store saves it with whether user_friends was granted.
 */
package com.dalrario.kwik.login.sso;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import app.activity.BaseActivity;
import app.activity.callback.ActivityResultListener;
import app.login.provider.FacebookPlatform;
import app.login.sso.FacebookLoginCallback;
import app.login.sso.FacebookProfileTracker;
import app.login.sso.SSOBaseActivity;

import java.util.Arrays;

/**
 * Runs the Facebook login screen; a token received is kept by FacebookPlatform and the activity
 * returns RESULT_OK.
 */
public class FacebookSSOActivity extends SSOBaseActivity {
    public CallbackManager callbackManager;
    public FacebookProfileTracker profileTracker;
    public boolean requestFriendsPermission;
    /**
     * Guards needsFriendsPermission so the friends permission is asked for again at most once per
     * activity instance.
     */
    public boolean friendsPermissionAsked;

    public static void launch(Context context, int requestCode, ActivityResultListener callback, boolean requestFriendsPermission) {
        Intent intent = new Intent(context, FacebookSSOActivity.class);
        intent.putExtra("request_friends_permission", requestFriendsPermission);
        // Only a BaseActivity can send the result to the callback. From any other context the
        // screen opens in a new task, and the callback and request code go unused.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivityForCallback(intent, requestCode, callback);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFriendsPermission = getIntent().getBooleanExtra("request_friends_permission", false);
        callbackManager = CallbackManager.Factory.create();
        profileTracker = new FacebookProfileTracker(this);
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
        // public_profile is always requested; user_friends is added only when the launcher asked
        // for it.
        LoginManager.getInstance().logInWithReadPermissions(this, requestFriendsPermission
                ? Arrays.asList("public_profile", "user_friends") : Arrays.asList("public_profile"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK only sees the login result through this forwarding, so the registered callback
        // depends on it.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Stops the tracker before teardown so it no longer receives profile changes once the
        // activity is gone.
        profileTracker.stopTracking();
        super.onDestroy();
    }

    /** Asks once more for the friends list when it was wanted and not granted. */
    public boolean needsFriendsPermission(AccessToken token) {
        // Example: with friends wanted, not yet asked, and a token lacking user_friends, the first
        // call sets the flag and returns true; a second call returns false.
        if (!requestFriendsPermission || friendsPermissionAsked || token.getPermissions().contains("user_friends")) {
            return false;
        }
        friendsPermissionAsked = true;
        return true;
    }

    public void onTokenReceived(String token, long expires, String userId) {
        FacebookPlatform platform = new FacebookPlatform();
        platform.saveToken(token, expires, userId);
        AccessToken current = AccessToken.getCurrentAccessToken();
        // Reads the SDK's current token, not the token argument, to set the friends flag; with no
        // current token it records false.
        platform.setFriendsPermission(current != null && current.getPermissions().contains("user_friends"));
        finishWithResult(RESULT_OK, new Intent());
    }
}
