/*
 * Runs when the ping timeout elapses. Unless the holder was cancelled, it starts a PingCancelTask
 * on the shared AsyncTask pool to destroy the process.
 */
package net.galtator;

import android.os.AsyncTask;

/**
 * 说明：超时后若ping未结束，则结束ping进程
 */
public class PingTimeoutRunnable implements Runnable {

    public final PingUtils.PingProcessHolder holder;

    public PingTimeoutRunnable(PingUtils.PingProcessHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {

        if (holder.cancelled) return;

        new PingCancelTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

}
