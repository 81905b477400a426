/*
 * Background task that destroys the process held by a PingTimeoutCheck's watcher, ignoring any
 * error and returning null as Void requires.
 */
package app.ads.logger.switchmap

import android.os.AsyncTask

class ProcessDestroyTask(private val owner: PingTimeoutCheck) :
    AsyncTask<Void, Void, Void>() {

    override fun doInBackground(vararg params: Void?): Void? {
        try {
            owner.watcher.getProcess().destroy()
        } catch (e: Throwable) {
            // Ignored
        }
        return null
    }
}
