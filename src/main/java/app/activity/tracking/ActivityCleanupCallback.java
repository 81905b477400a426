/*
 * Hides the soft keyboard when an activity becomes visible. On destruction it hides it again and
 * clears input method view references, swallowing any throwable so cleanup failures stay out of
 * the lifecycle dispatch.
 */
package app.activity.tracking;

import android.app.Activity;

import app.activity.callback.ActivityCallbacks;
import app.util.InputMethodLeakFix;
import app.util.KeyboardUtils;

/**
 * Lifecycle hooks that run keyboard and input method cleanup for an activity.
 */
public final class ActivityCleanupCallback extends ActivityCallbacks {

    @Override
    public void onActivityVisible(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            KeyboardUtils.hideSoftInput(activity);
            InputMethodLeakFix.clearInputMethodViews(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
