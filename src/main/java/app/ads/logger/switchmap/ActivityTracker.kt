/*
 * Lifecycle callback object that forwards activity creation, start and stop straight to
 * ActivityRegistry, and destruction through the registry's lookup of that activity; pause, resume
 * and state saving are ignored.
 */
package app.ads.logger.switchmap

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        ActivityRegistry.instance.onCreated(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // onDestroyed receives the registry's lookup result for the activity, not the activity
        // itself, plus a fixed false.
        ActivityRegistry.instance.let {
            it.onDestroyed(
                it.lookup(activity),
                false
            )
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
        ActivityRegistry.instance.onStarted(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        ActivityRegistry.instance.onStopped(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }
}
