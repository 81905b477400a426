/*
 * Applies business-side limits: a quiet-hour window, a minimum gap since the last counted show,
 * and a daily count. GalroRenProcessor.showPush consults canShowPush only when
 * skipFrequencyControl is false. updateFrequency calls onMessageShown under the same condition, so
 * these counters and timestamps track only such messages and stay separate from
 * PushFallbackController's.
 */
package app.push.control

import android.text.format.DateUtils
import app.push.util.PushLog
import app.push.util.PushPreferences
import galroren.config.PushConfigManager
import java.util.Calendar
import kotlin.math.abs

/**
 * @description 针对业务下发消息进行限制
 */
object PushFrequencyController {
    /**
     * 按静默时间、冷却时间和每天显示次数判断是否可以显示推送
     */
    fun canShowPush(): Boolean {
        PushLog.debug(TAG, "canShowPush() called")

        // 1. 静默时间限制
        if (isDuringSleepTime()) {
            PushLog.debug(TAG, "canShowPush: is during sleep time")
            return false
        }
        // 2. 消息发送频率限制
        if (isCoolingDown()) {
            PushLog.debug(TAG, "canShowPush: is cooling down")
            return false
        }
        // 3. 按一天内显示消息的数量限制
        if (isExceedCountLimit()) {
            PushLog.debug(TAG, "canShowPush: is exceed count limit")
            return false
        }
        return true
    }

    /**
     * 如果当前时间和最后一条消息显示时间相差小于 minIntervalMillis 毫秒，则返回true
     * 否则返回false
     */
    private fun isCoolingDown(): Boolean {
        // A lastShowNormalMessageTime of 0 means no show was recorded, so it never cools down. The
        // abs also treats a last time later than now as recent. Example: an interval of 60000 with
        // the last show 20000 ms ago gives 20000 < 60000, so the push is blocked.
        val minIntervalMillis: Long = PushConfigManager.minPushIntervalMillis
        val lastShowNormalMessageTime: Long = PushPreferences.lastShowNormalMessageTime
        val nowTime = System.currentTimeMillis()
        PushLog.debug(
            TAG, "isCoolingDown: lastShownTime = " + lastShowNormalMessageTime
                    + ", nowTime = " + nowTime + ", interval = " + minIntervalMillis
        )
        return lastShowNormalMessageTime > 0 && abs(lastShowNormalMessageTime - nowTime) < minIntervalMillis
    }

    /**
     * 如果静默时间段生效且当前处于该时间段内，则返回true
     * 否则返回false
     */
    private fun isDuringSleepTime(): Boolean {
        // Uses the device's local hour, 0 to 23. The end hour itself lies outside the window.
        val current = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val silenceTimeBegin: Int = PushConfigManager.silenceBeginHour
        val silenceTimeEnd: Int = PushConfigManager.silenceEndHour
        PushLog.debug(
            TAG, "isDuringSleepTime() called"
                    + " silenceTimeBegin = " + silenceTimeBegin + ", silenceTimeEnd = "
                    + silenceTimeEnd + ", current hour is " + current
        )

        // 如果开始和结束时间相同，则时间段被视为无效
        return if (silenceTimeBegin == silenceTimeEnd) {
            // Example: begin 22 and end 7 take the wrapping branch and block hours 22, 23 and 0
            // through 6. Begin 1 and end 7 block hours 1 through 6.
            false
        } else if (silenceTimeBegin < silenceTimeEnd) {
            // 静默时间不跨越午夜
            current >= silenceTimeBegin && current < silenceTimeEnd
        } else {
            // 静默时间跨越午夜
            current < silenceTimeEnd || current >= silenceTimeBegin
        }
    }


    /**
     * 如果通知达到最大数量，则返回true
     * 或返回false
     */
    private fun isExceedCountLimit(): Boolean {
        val lastShowTimestamp: Long = PushPreferences.lastShowNormalMessageTime
        val timesToday: Int =
            if (DateUtils.isToday(lastShowTimestamp)) PushPreferences.shownNormalMessageTimesToday else 0
        // localQueueCapacity is used as the daily maximum here. A count from a day other than
        // today is read as 0, and a maximum of 0 or less blocks every push.
        val maxShowTimePerDay: Int = PushConfigManager.localQueueCapacity
        PushLog.debug(
            TAG, "isExceedCountLimit: shownTimesToday = " + timesToday
                    + ", maxShowTimePerDay = " + maxShowTimePerDay + ", lastShownTimestamp = "
                    + lastShowTimestamp
        )
        return timesToday >= maxShowTimePerDay
    }

    /**
     * 一条消息被显示时调用此方法
     */
    fun onMessageShown() {
        PushLog.debug(TAG, "onMessageShown() called")
        // Read before updateLastShowNormalMessageTime, so the first show on a new day resets the
        // count to 1 instead of taking the no-argument setter.
        val lastShowNormalMessageTime: Long = PushPreferences.lastShowNormalMessageTime
        if (DateUtils.isToday(lastShowNormalMessageTime)) {
            PushPreferences.setShownNormalMessageTimesToday()
        } else {
            PushPreferences.setShownNormalMessageTimesToday(1)
        }
        PushPreferences.updateLastShowNormalMessageTime()
    }

    private const val TAG = "PushFrequencyController"
}
