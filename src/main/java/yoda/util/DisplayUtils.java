package yoda.util;

import android.app.Activity;
import android.content.Context;

import app.core.bridge.context.AppContext;

public class DisplayUtils {

    /** The context a pooled web view should draw in: the activity, or the app when there is none. */
    public static Context getContext(Activity activity) {
        return activity != null ? activity : AppContext.getAppContext();
    }
}
