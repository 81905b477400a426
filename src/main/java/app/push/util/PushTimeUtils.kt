/*
 * Checks whether a timestamp falls in the same calendar hour as now, using the device's default
 * time zone.
 */
package app.push.util

import android.text.format.Time

/**
 * 时间相关的工具类
 */
internal object PushTimeUtils {
    /**
     * 判断上次显示时间和当前时间是否处于同一个自然小时内
     */
    fun isSameHour(time: Long): Boolean {
        val thenTime = Time()
        thenTime.set(time)
        val thenYear = thenTime.year
        val thenMonth = thenTime.month
        val thenMonthDay = thenTime.monthDay
        val thenHour = thenTime.hour
        PushLog.debug(
            "PushDataUtils",
            "isSameHour: thenYear = $thenYear, thenMonth = $thenMonth, thenMonthDay = $thenMonthDay, thenHour = $thenHour"
        )
        // The earlier fields were already copied into locals, so reusing thenTime for the current
        // time loses nothing.
        thenTime.set(System.currentTimeMillis())
        PushLog.debug(
            "PushDataUtils",
            "isSameHour: nowYear = " + thenTime.year
                    + ", nowMonth = " + thenTime.month
                    + ", nowMonthDay = " + thenTime.monthDay
                    + ", nowHour = " + thenTime.hour
        )
        // Calendar fields decide, not elapsed time: 10:59 against 11:00 is false though they are
        // one minute apart, while 10:00 against 10:59 is true.
        return (thenYear == thenTime.year
                && thenMonth == thenTime.month
                && thenMonthDay == thenTime.monthDay
                && thenHour == thenTime.hour)
    }
}
