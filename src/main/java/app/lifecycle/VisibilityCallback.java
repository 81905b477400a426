/*
 * Each time the window gains focus, the rating prompter checks whether to show its prompt.
 */
package app.lifecycle;

import android.app.Activity;

import app.activity.BaseActivity;
import app.activity.callback.ActivityCallbacks;
import app.rating.RatingPrompter;

public final class VisibilityCallback extends ActivityCallbacks {

    @Override
    public void onActivityFocusChanged(Activity activity, boolean hasFocus) {
        super.onActivityFocusChanged(activity, hasFocus);

        if (hasFocus) {
            // The cast requires a BaseActivity; losing focus never triggers the check.
            RatingPrompter.checkAndShow((BaseActivity) activity);
        }
    }
}
