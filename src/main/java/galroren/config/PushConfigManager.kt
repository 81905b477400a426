/*
 * Exposes push throttling and quiet-hour settings stored in PushPreferences and refreshes them
 * from the server. initialize starts an asynchronous fetch, and its callback passes the bean to
 * applyConfig, which writes it to preferences. Each property reads preferences again on every
 * access, so callers see new values only after that write has finished.
 */
package galroren.config

import app.push.util.PushLog
import app.push.util.PushPreferences
import com.kwai.xyz.push.core.config.service.bean.XPushConfigBean
import galroren.config.net.PushConfigServiceHolder
import java.util.concurrent.TimeUnit

object PushConfigManager {
    val fallbackRangeCount : Int
        get() = PushPreferences.getFallbackTotalCount()

    val maxTotalCount: Int
        get() = PushPreferences.localQueueCapacity

    val localQueueCapacity: Int
        get() = PushPreferences.getMaxCountPerDay()

    /**
     * Preferences store the interval in seconds, so a stored 30 comes back as 30000 ms.
     */
    val minPushIntervalMillis: Long
        get() = TimeUnit.SECONDS.toMillis(PushPreferences.minIntervalInSecond)

    val minPushIntervalCount: Int
        get() = PushPreferences.getFallbackRangeCount()

    val silenceBeginHour: Int
        get() = PushPreferences.getSilenceTimeBegin()

    val silenceEndHour: Int
        get() = PushPreferences.getSilenceTimeEnd()

    fun initialize() {
        PushLog.debug("PushConfigManager", "initialize() called")
        PushConfigServiceHolder.getService().fetchConfig(PushConfigFetchCallback())
    }

    /**
     * Writes seven preference fields from the bean one after another, overwriting whatever was
     * stored before.
     */
    fun applyConfig(configBean: XPushConfigBean) {
        PushPreferences.setMaxCountPerDay(configBean.maxTotalCount)
        PushPreferences.setMinIntervalInSecond(configBean.minPushInterval)
        PushPreferences.setSilenceTimeBegin(configBean.silenceTimeBegin)
        PushPreferences.setSilenceTimeEnd(configBean.silenceTimeEnd)
        PushPreferences.setLocalQueueCapacity(configBean.localQueueCapacity)
        PushPreferences.setFallbackTotalCount(configBean.fallbackTotalCount)
        PushPreferences.setFallbackRangeCount(configBean.fallbackRangeCount)
    }
}
