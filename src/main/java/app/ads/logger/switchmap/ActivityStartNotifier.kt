/*
 * Runnable that reports one activity's start to each listener in ActivityRegistry, iterating a
 * copy so list changes during callbacks don't affect this pass.
 */
package app.ads.logger.switchmap

import android.app.Activity

import java.util.ArrayList

class ActivityStartNotifier(private val activity: Activity) : Runnable {
    override fun run() {
        val listeners = ActivityRegistry.instance.getListeners()
        val copy = ArrayList(listeners)
        for (listener in copy) {
            try {
                listener.onStarted(activity)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
