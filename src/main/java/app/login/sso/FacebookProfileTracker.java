/*
 * Reacts to changes of the current Facebook profile by writing only a verbose log line; it keeps
 * the activity it was created with in a final field.
 */
package app.login.sso;

import android.util.Log;

import com.facebook.Profile;
import com.dalrario.kwik.login.sso.FacebookSSOActivity;

import com.facebook.ProfileTracker;

public class FacebookProfileTracker extends ProfileTracker {

    public final FacebookSSOActivity activity;

    public FacebookProfileTracker(FacebookSSOActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
        Log.v("FacebookSSO", "onCurrentProfileChanged");
    }
}
