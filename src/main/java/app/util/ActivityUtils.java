package app.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Pages of the app are laid out for portrait only. */
    public static void initActivity(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
