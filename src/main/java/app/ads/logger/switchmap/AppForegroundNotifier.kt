/*
 * Runnable that notifies each ActivityRegistry listener that the app came to the foreground, over
 * a copy of the list and with per-listener exception catching.
 */
package app.ads.logger.switchmap

import java.util.ArrayList

class AppForegroundNotifier : Runnable {
    companion object {
        val instance = AppForegroundNotifier()
    }

    override fun run() {
        val listeners = ActivityRegistry.instance.getListeners()
        val copy = ArrayList(listeners)
        for (listener in copy) {
            try {
                listener.onForeground()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
