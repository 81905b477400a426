/*
 * Google sign-in screen. onCreate launches the sign-in intent straight away. The result handler
 * cancels on a non-OK result and shows the task's error if the account can't be read. Otherwise it
 * stores the account's id token and finishes with RESULT_OK.
 */
package com.dalrario.kwik.login.sso;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import app.login.google.GoogleSignInHelper;
import app.login.provider.GoogleLoginPlatform;
import app.login.sso.SSOBaseActivity;

/**
 * Runs the Google sign-in screen; the id token of the account chosen is kept by
 * GoogleLoginPlatform and the activity returns RESULT_OK.
 */
public class GoogleSSOActivity extends SSOBaseActivity {
    public static final int SIGN_IN_REQUEST = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(GoogleSignInHelper.getGoogleSignInClient(this).getSignInIntent(), SIGN_IN_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored here once the base class has handled them.
        if (requestCode != SIGN_IN_REQUEST) {
            return;
        }
        if (resultCode != RESULT_OK) {
            cancelLogin();
            return;
        }
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        // The task comes from the returned intent, so a successful resultCode can still carry a
        // failed sign-in.
        if (!task.isSuccessful()) {
            showError(task.getException());
            return;
        }
        // getIdToken is saved as returned, even when it is null.
        new GoogleLoginPlatform().saveToken(task.getResult().getIdToken());
        finishWithResult(RESULT_OK, new Intent());
    }
}
