// Stand-in for the Google sign-in client: Google can't be reached here; the sign-in screen answers "cancelled" and nobody is signed in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class GoogleSignInClient {
    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    /** No screen answers this intent here, so the sign-in never completes (the caller sees it cancelled). */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(activity.getPackageName());
    }

    public Task<Void> signOut() {
        return Task.forResult(null);
    }
}
