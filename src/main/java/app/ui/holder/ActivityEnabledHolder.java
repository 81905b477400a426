/*
 * Immutable pairing of an Activity with a boolean enabled flag, both fixed at construction.
 */
package app.ui.holder;

import android.app.Activity;

public class ActivityEnabledHolder {
    public final Activity activity;
    public final boolean enabled;

    public ActivityEnabledHolder(Activity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }
}
