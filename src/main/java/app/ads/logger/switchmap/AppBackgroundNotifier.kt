/*
 * Runnable that notifies each ActivityRegistry listener that the app went to the background; it
 * keeps no state, so the one shared instance can be posted repeatedly.
 */
package app.ads.logger.switchmap

import java.util.ArrayList

class AppBackgroundNotifier : Runnable {
    companion object {
        val instance = AppBackgroundNotifier()
    }

    override fun run() {
        val listeners = ActivityRegistry.instance.getListeners()
        val copy = ArrayList(listeners)
        for (listener in copy) {
            try {
                listener.onBackground()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
