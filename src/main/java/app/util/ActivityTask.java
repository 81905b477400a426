/*
 * Runs work against an Activity only while it is alive: run reads the weakly held activity, skips
 * it if collected or finishing, and otherwise calls runOnActivity, printing any exception instead
 * of rethrowing.
 */
package app.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

public abstract class ActivityTask<T extends Activity> implements Runnable {
    public final WeakReference<T> activityRef;

    public ActivityTask(T activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void run() {
        T activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        try {
            runOnActivity(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void runOnActivity(T activity);
}
