/*
 * One daemon thread runs the tasks one at a time. SCHEDULED maps each pending task to its future
 * so that removeScheduleRunnable can cancel it, and a task drops its own entry just before its
 * body runs.
 */
package com.kwai.chat.components.clogic.async;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Runs tasks after a delay on a background thread; a scheduled task can be taken back before it runs. */
public final class AsyncTaskManager {
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "async-task-manager");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<MyScheduledRunnable, ScheduledFuture<?>> SCHEDULED = new ConcurrentHashMap<>();

    private AsyncTaskManager() {
    }

    public static void schedule(MyScheduledRunnable runnable, long delayMillis) {
        // The lock is held across both schedule and put, so a task that fires at once waits in
        // run() until its entry exists; it then removes that entry rather than leaving a stale one
        // behind.
        synchronized (SCHEDULED) {
            SCHEDULED.put(runnable, SCHEDULER.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS));
        }
    }

    public static void removeScheduleRunnable(MyScheduledRunnable runnable) {
        ScheduledFuture<?> future = SCHEDULED.remove(runnable);
        if (future != null) {
            // cancel(false) lets a run that is already under way finish.
            future.cancel(false);
        }
    }

    public abstract static class MyScheduledRunnable implements Runnable {
        public abstract void scheduledRun();

        @Override
        public final void run() {
            synchronized (SCHEDULED) {
                SCHEDULED.remove(this);
            }
            scheduledRun();
        }
    }
}
