/*
 * Base for start-up modules: every lifecycle hook is a no-op that subclasses override, and
 * InitManager calls the hooks through dispatchEvent. Background work from all modules shares one
 * static pool of six threads. Each task is wrapped in WatchDogRunnable, which logs an error if the
 * task is still running after three seconds. The delayed variants wait 5 or 10 seconds through
 * HandlerUtils before submitting.
 */
package app.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import app.util.HandlerUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import io.reactivex.internal.functions.Functions;

import net.galtator.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public abstract class InitModule {

    private static final class WatchDogRunnable implements Runnable {
        public static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(3);
        public final Runnable task;
        public final String threadName;

        public WatchDogRunnable(Runnable task, String threadName) {
            this.task = task;
            this.threadName = threadName;
        }

        @Override
        public void run() {
            // The timer starts just before the task runs. Disposing it in the finally cancels the
            // warning when the task ends sooner, so only tasks that pass the timeout log an error.
            // Timer errors are printed, not thrown.
            final Disposable warningSubscription =
                    Observable.timer(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                            .doOnNext(aLong -> warnIfSlow())
                            .subscribe(Functions.emptyConsumer(), t -> t.printStackTrace());

            try {
                task.run();
            } finally {
                // Reached whether task returns normally or throws.
                warningSubscription.dispose();
            }
        }

        public void warnIfSlow() {
            Log.e("WatchDogRunnable", threadName
                    + " background thread cost more than 3 seconds");
        }
    }

    public void runInBackground(Runnable task) {
        // With six threads, a seventh task waits in the queue, and its watchdog starts only when a
        // thread picks it up. The logged name is the concrete subclass from getClass().
        executor.submit(new WatchDogRunnable(task, getClass().getName()));
    }

    public void runInBackgroundAfter5s(Runnable task) {
        // The 5000 ms delay passes before submission, so the task waits this delay and then any
        // queue time before running.
        HandlerUtils.runDelayed(() -> {
            executor.submit(new WatchDogRunnable(task, getClass().getName()));
        }, 5000L);
    }

    public void runInBackgroundAfter10s(Runnable task) {
        HandlerUtils.runDelayed(() -> {
            executor.submit(new WatchDogRunnable(task, getClass().getName()));
        }, 10000L);
    }

    /**
     * Static, so the pool is created once when the class initializes and shared by every
     * InitModule subclass.
     */
    public static final ExecutorService executor =
            Executors.newFixedThreadPool(6, new NamedThreadFactory("InitModule"));

    public void onAllActivityDestroyed() {

    }

    public void onActivityCreated(Activity activity) {

    }

    public void onApplicationCreate(Application application) {

    }

    public void onApplicationAttachBaseContext(Context context) {

    }

    public void onBackground() {

    }

    public void onActivityDestroyed(Activity activity) {

    }

    public void onForeground() {

    }

    public void onFirstActivityCreated(Activity activity) {

    }

    public void onMainActivityCreate(Activity activity) {
    }

    /**
     * InitManager calls this right after onMainActivityCreate for the same module, inside one
     * timed step.
     */
    public void onHomeActivityCreate() {
    }

    public void onHomeActivityDisplayedOrAfterCreate5s() {

    }

    public void onHomeActivityLoadFinishedOrAfterCreate10s() {

    }

    public void onLoginFinished() {
    }

    public void onLogoutFinished() {
    }
}
