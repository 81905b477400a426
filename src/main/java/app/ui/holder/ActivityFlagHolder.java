/*
 * Holds an Activity and a boolean enabled flag in final fields set once by the constructor.
 */
package app.ui.holder;

import android.app.Activity;

public class ActivityFlagHolder {
    public final Activity activity;
    public final boolean enabled;

    public ActivityFlagHolder(Activity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }
}
