/*
 * Tracks activities through a lifecycle callback object that register installs once, keeping weak
 * references to created activities and a count of started ones. Work for listeners is posted to
 * the main-thread Handler as notifier runnables instead of running inline. The foreground notifier
 * is posted when the count goes from 0 to 1, and the background notifier when it returns to 0.
 */
package app.ads.logger.switchmap

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class ActivityRegistry {

    interface Listener {
        fun onCreated(activity: Activity) {}
        fun onStarted(activity: Activity) {}
        fun onStopped(activity: Activity) {}
        fun onForeground() {}
        fun onBackground() {}
    }

    private val handler = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArrayList<Listener>()
    private val activities = ArrayList<WeakReference<Activity>>()
    private var startedCount = 0
    private var registered = false

    fun register(application: Application) {
        if (registered) return
        registered = true
        application.registerActivityLifecycleCallbacks(ActivityTracker())
    }

    fun getListeners(): List<Listener> = listeners

    fun addListener(listener: Listener) {
        // A listener added twice is kept once.
        listeners.addIfAbsent(listener)
    }

    /**
     * Matches by identity; an entry whose activity was garbage-collected never matches.
     */
    fun lookup(activity: Activity): WeakReference<Activity>? = activities.find { it.get() === activity }

    fun onCreated(activity: Activity) {
        activities.add(WeakReference(activity))
        handler.post(ActivityCreateNotifier(activity))
    }

    fun onStarted(activity: Activity) {
        // Post-increment: the first start sees 0, so the foreground notifier is posted before that
        // activity's start notifier.
        if (startedCount++ == 0) handler.post(AppForegroundNotifier.instance)
        handler.post(ActivityStartNotifier(activity))
    }

    fun onStopped(activity: Activity) {
        handler.post(ActivityStopNotifier(activity))
        // Pre-decrement: stopping the last started activity turns 1 into 0, posting the background
        // notifier after its stop notifier.
        if (--startedCount == 0) handler.post(AppBackgroundNotifier.instance)
    }

    fun onDestroyed(entry: WeakReference<Activity>?, keep: Boolean) {
        // With keep true the entry stays in the list.
        if (!keep) activities.remove(entry)
    }

    companion object {
        val instance = ActivityRegistry()
    }
}
