/*
 * Runs as a Timer task and hops onto the activity's UI thread. There it logs out of the Facebook
 * SDK and starts a login with publish permissions, passing null as the permission list. Any
 * failure is logged and handed to showError, which finishes the activity.
 */
package app.login.sso;

import android.util.Log;

import com.facebook.login.LoginManager;
import com.dalrario.kwik.login.sso.FacebookSSOActivity;

import java.util.TimerTask;

public class DelayedPublishTask extends TimerTask {
    public final FacebookSSOActivity activity;

    public DelayedPublishTask(FacebookSSOActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(() -> {
            try {
                LoginManager.getInstance().logOut();
                LoginManager.getInstance().logInWithPublishPermissions(activity, null);
            } catch (Exception e2) {
                Log.e("FacebookSSO", "logInWithPublishPermissions", e2);
                activity.showError(e2);
            }
        });
    }
}
