package app.util;

import android.app.Activity;

import app.activity.callback.ActivityLifecycleAdapter;

/**
 * Dismisses the dialogs and dialog fragments that DialogUtils showed over an activity once that
 * activity is destroyed, so none of them outlives its window.
 */
final class DialogLifecycleCallbacks extends ActivityLifecycleAdapter {

    @Override
    public void onActivityDestroyed(Activity activity) {
        DialogUtils.DialogRegistry.dismissAll(activity);
    }
}
