// Stand-in for Google sign-in's entry: makes clients; nobody is signed in here.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static Object getLastSignedInAccount(Context context) {
        return null;
    }

    /** The sign-in screen's answer names the account's id token; without one nobody signed in. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra("idToken");
        return idToken == null ? Task.forException(new IllegalStateException("not signed in"))
                : Task.forResult(new GoogleSignInAccount(idToken));
    }
}
