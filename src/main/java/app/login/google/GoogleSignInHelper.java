/*
 * Builds the Google sign-in client and checks whether Play services can be used for it.
 * getGoogleSignInClient asks for an ID token and the email address, and binds the client to the
 * given activity. isPlayServicesAvailable checks the service status against the application
 * context. When the problem is one the user can resolve, it shows the library's resolution dialog
 * on the current activity. It returns false in that case too, so the check has to be run again
 * after the user acts.
 */
package app.login.google;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.dalrario.kwik.login.R;

import app.common.ResourceUtils;
import app.core.bridge.context.AppContext;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

public final class GoogleSignInHelper {

    public static GoogleSignInClient getGoogleSignInClient(Activity activity) {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // The ID token is requested for the client id held in the default_web_client_id string
        // resource; requestEmail adds the email address to the returned account.
        builder.requestIdToken(ResourceUtils.getFormattedString(R.string.default_web_client_id));
        builder.requestEmail();
        return GoogleSignIn.getClient(activity, builder.build());
    }

    public static boolean isPlayServicesAvailable() {
        try {
            com.google.android.gms.common.GoogleApiAvailability googleApiAvailability = com.google.android.gms.common.GoogleApiAvailability.getInstance();
            int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(AppContext.getAppContext());
            // Any nonzero status counts as unavailable, whether or not it can be resolved.
            if (resultCode != 0) {
                // offer the resolution dialog when the problem can be fixed by the user
                if (googleApiAvailability.isUserResolvableError(resultCode)) {
                    Activity activity = AppContext.getCurrentActivity();
                    // The dialog is only shown on a live activity; with no current activity, or
                    // one that is finishing, the method quietly returns false.
                    if (activity != null && !activity.isFinishing()) {
                        googleApiAvailability.getErrorDialog(activity, resultCode, 293).show();
                    }
                }
                return false;
            }
        } catch (Exception ignore) {
            return false;
        }
        return true;
    }
}
