/*
 * Immutable Activity and enabled-flag pair whose fields are set only by the constructor.
 */
package app.ui.holder;

import android.app.Activity;

public class ActivityToggle {
    public final Activity activity;
    public final boolean enabled;

    public ActivityToggle(Activity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }
}
