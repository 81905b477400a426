package app.push.util.activity

import android.app.Activity
import android.os.Bundle

/**
 * Hears activity creation through ProcessLifecycle.
 */
interface ActivityLifecycleListener {
    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?)
}
