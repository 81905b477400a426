/*
 * Delayed check that, unless its watcher has been marked, destroys the watched ping process on
 * AsyncTask's thread pool.
 */
package app.ads.logger.switchmap

import android.os.AsyncTask

class PingTimeoutCheck(val watcher: PingUtils.Companion.ProcessWatcher) : Runnable {
    override fun run() {
        if (watcher.isTimedOut()) {
            return
        }
        ProcessDestroyTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }
}
