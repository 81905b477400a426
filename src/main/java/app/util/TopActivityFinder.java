package app.util;

import app.core.bridge.context.AppContext;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Asks ActivityManager for the single most recent running task and returns its top activity
 * component, or null when the service is missing or no task comes back.
 */
public final class TopActivityFinder {

    public static ComponentName getTopActivity() {
        ActivityManager am = (ActivityManager) AppContext.get().getSystemService(Context.ACTIVITY_SERVICE);
        if (null == am) {
            return null;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return CollectionUtils.isEmpty(tasks) ? null : tasks.get(0).topActivity;
    }
}
