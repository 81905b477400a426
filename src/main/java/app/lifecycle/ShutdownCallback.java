/*
 * Empties the transition registry whenever the activity it is attached to is destroyed.
 */
package app.lifecycle;

import android.app.Activity;

import app.activity.callback.ActivityCallbacks;
import app.transition.TransitionRegistry;

public final class ShutdownCallback extends ActivityCallbacks {

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);

        TransitionRegistry.clear();
    }
}
