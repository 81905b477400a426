/*
 * Wraps a single Activity reference, fixed at construction.
 */
package app.ui.holder;

import android.app.Activity;

public class ActivityOnlyHolder {
    public final Activity activity;

    public ActivityOnlyHolder(Activity activity) {
        this.activity = activity;
    }
}
