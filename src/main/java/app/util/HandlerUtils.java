/*
 * Posts tasks to one handler on the main looper, or runs them at once when already on the main
 * thread. runInBackground instead hands tasks to the RxJava io scheduler.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.schedulers.Schedulers;

/**
 * Runs tasks on the main thread.
 */
public final class HandlerUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }

    public static void runDelayed(Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }

    public static void removeCallbacks(Runnable task) {
        // Only pending posts of this same Runnable instance are removed.
        MAIN.removeCallbacks(task);
    }

    public static void runOnUiThread(Runnable task) {
        // On the main thread the task runs right away, before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runOnMainThread(Runnable task) {
        runOnUiThread(task);
    }

    public static void runInBackground(Runnable task) {
        Schedulers.io().scheduleDirect(task);
    }
}
