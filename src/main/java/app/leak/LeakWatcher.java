/*
 * Adds a lifecycle hook that wraps each destroyed activity in a weak reference tied to a shared
 * queue, and schedules a check on the main thread 5 s later. The check asks for a GC, drops the
 * references the queue reports as cleared, and logs the activity it was scheduled for if that
 * activity can still be reached. isAnalyzerProcess tells whether the current process name ends in
 * :leakcanary.
 */
package app.leak;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import app.activity.callback.ActivityLifecycleAdapter;

/** Watches destroyed activities; one still reachable 5 s and a GC later is logged as a leak. */
public final class LeakWatcher {
    public static final long CHECK_DELAY_MS = 5000L;
    private static final ReferenceQueue<Activity> queue = new ReferenceQueue<>();
    private static final Set<WeakReference<Activity>> watched = new HashSet<>();

    public static boolean isAnalyzerProcess(Application application) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        // It returns false when there is no activity manager or process list, and also when this
        // pid is not in the list.
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName != null && info.processName.endsWith(":leakcanary");
            }
        }
        return false;
    }

    public static void install(Application application) {
        Handler handler = new Handler(Looper.getMainLooper());
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                WeakReference<Activity> ref = new WeakReference<>(activity, queue);
                // The class name is captured now so the delayed check holds only the weak
                // reference, never the activity itself.
                String name = activity.getClass().getName();
                synchronized (watched) {
                    watched.add(ref);
                }
                handler.postDelayed(() -> check(ref, name), CHECK_DELAY_MS);
            }
        });
    }

    private static void check(WeakReference<Activity> ref, String name) {
        // gc is only a request, so an activity that has not been collected yet after it is still
        // logged.
        Runtime.getRuntime().gc();
        synchronized (watched) {
            // Draining the queue removes the collected activities. WeakReference uses identity
            // equality, so remove finds the exact entry.
            for (Object cleared; (cleared = queue.poll()) != null; ) {
                watched.remove(cleared);
            }
            // remove returns false for an entry that was already drained as cleared, so only an
            // activity still watched and still reachable is logged.
            if (watched.remove(ref) && ref.get() != null) {
                Log.w("LeakWatcher", "activity still reachable after destroy: " + name);
            }
        }
    }
}
