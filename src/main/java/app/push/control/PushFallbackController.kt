/*
 * Caps how many pushes may be shown per day and per hour. It reads counters and the last show time
 * from PushPreferences and the limits from PushConfigManager. GalroRenProcessor.showPush calls
 * canShowPush first for every message, and updateFrequency calls onMessageShown after each counted
 * show, even for messages that skip frequency control.
 */
package app.push.control

import android.text.format.DateUtils
import app.push.util.PushLog
import app.push.util.PushPreferences
import app.push.util.PushTimeUtils
import galroren.config.PushConfigManager

/**
 * @description 限制每天及每小时内显示推送的次数
 */
object PushFallbackController {
    fun canShowPush(): Boolean {
        PushLog.debug(TAG, "canShowPush() called")
        // 如果用户当天或每小时内达到最大显示次数，则停止显示新的推送消息
        if (isExceedTotalCountLimit()) {
            PushLog.debug(TAG, "canShowPush: is exceed total count limit")
            return false
        }
        if (isExceedRangeLimit()) {
            PushLog.debug(TAG, "canShowPush: is exceed range count limit")
            return false
        }
        return true
    }

    fun isExceedRangeLimit(): Boolean {
        PushLog.debug(TAG, "isExceedRangeLimit() called")
        val lastShowTimestamp: Long = PushPreferences.getLastShowTime()
        // The stored count only counts when PushTimeUtils.isSameHour accepts the last show time;
        // otherwise it is read as 0. Example: with a max of 3 and a stored count of 3 in the same
        // hour, 3 >= 3 blocks the push.
        val timesThisHour: Int =
            if (PushTimeUtils.isSameHour(lastShowTimestamp)) PushPreferences.getShownTimesThisHour() else 0
        val maxShowTimePerHour: Int = PushConfigManager.minPushIntervalCount
        PushLog.debug(
            TAG, "isExceedRangeLimit: shownTimesThisHour = " + timesThisHour
                    + ", maxShowTimePerHour = " + maxShowTimePerHour + ", lastShownTimestamp = "
                    + lastShowTimestamp
        )
        // A configured maximum of 0 or less is always exceeded, so no push passes.
        return timesThisHour >= maxShowTimePerHour
    }

    fun isExceedTotalCountLimit(): Boolean {
        PushLog.debug(TAG, "isExceedTotalCountLimit() called")
        val lastShowTimestamp: Long = PushPreferences.getLastShowTime()
        val timesToday: Int =
            if (DateUtils.isToday(lastShowTimestamp)) PushPreferences.getShownTimesToday() else 0
        val maxShowTimePerDay: Int = PushConfigManager.fallbackRangeCount
        PushLog.debug(
            TAG, "isExceedTotalCountLimit: shownTimesToday = " + timesToday
                    + ", maxShowTimePerDay = " + maxShowTimePerDay + ", lastShownTimestamp = "
                    + lastShowTimestamp
        )
        return timesToday >= maxShowTimePerDay
    }

    fun onMessageShown() {
        PushLog.debug(TAG, "onMessageShown() called")
        // The previous show time is read before updateLastShowTime runs at the end. Updating first
        // would make the day and hour checks always match, so no count would ever restart at 1.
        val lastShowTimestamp: Long = PushPreferences.getLastShowTime()
        // 统计当天显示次数
        if (DateUtils.isToday(lastShowTimestamp)) {
            PushPreferences.setShownTimesToday()
        } else {
            PushPreferences.setShownTimesToday(1)
        }

        // 统计小时内显示次数
        if (PushTimeUtils.isSameHour(lastShowTimestamp)) {
            PushPreferences.setShownTimesThisHour()
        } else {
            PushPreferences.setShownTimesThisHour(1)
        }

        // 更新最后显示时间
        PushPreferences.updateLastShowTime()
    }

    private const val TAG = "PushFallbackController"
}
