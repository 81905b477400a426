/*
 * Kills a timed-out ping process by calling Process.destroy inside an AsyncTask, off the calling
 * thread.
 */
package net.galtator;

import android.os.AsyncTask;

/**
 * 说明：在后台线程中结束超时的ping进程
 */
public class PingCancelTask extends AsyncTask<Void, Void, Void> {

    public final PingTimeoutRunnable task;

    public PingCancelTask(PingTimeoutRunnable task) {
        this.task = task;
    }

    @Override
    public Void doInBackground(Void... params) {
        try {
            // Any failure while destroying is swallowed.
            task.holder.process.destroy();
        } catch (Throwable ignore) {
        }
        return null;
    }
}
