// Stand-in for Google sign-in's entry: makes clients; nobody is signed in here.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static Object getLastSignedInAccount(Context context) {
        return null;
    }
}
