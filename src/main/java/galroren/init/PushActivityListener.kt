/*
 * Runs on every activity creation. When push is enabled, it refreshes the badge, passes the stored
 * badge count through normalizeChannel and resets that count to zero. During a cold start, only a
 * main activity schedules PushInitTask to run ten seconds later.
 */
package galroren.init

import android.app.Activity
import android.os.Bundle
import app.badge.BadgeUpdater
import app.push.util.PushLog
import app.push.util.PushPreferences
import app.push.util.activity.ActivityLifecycleListener
import com.kwai.xyz.push.core.GalroRen
import java.util.concurrent.TimeUnit

class PushActivityListener : ActivityLifecycleListener {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (GalroRen.mInitConfig.isPushEnabled()) {
            BadgeUpdater.update(GalroRen.globalContext)
            val history = PushPreferences.getShotBadgerNum()
            GalroRen.mInitConfig.getMessageHandler().normalizeChannel(history)
            PushPreferences.setShotBadgerNum(0)
        }

        val isColdStart = GalroRen.mIsColdStart

        if (!isColdStart) {
            return
        }
        if (GalroRen.mInitConfig.isMainActivity(activity.javaClass)) {
            PushLog.debug("GalroRen", "onActivityCreated: HomeActivity has been created")
            // The flag is cleared before the task is posted, so later main activities return early
            // and never schedule the task a second time.
            GalroRen.mIsColdStart = false
            GalroRen.mMainHandler.postDelayed(PushInitTask, TimeUnit.SECONDS.toMillis(10))
        }
    }

}
