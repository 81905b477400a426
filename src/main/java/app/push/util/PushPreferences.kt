/*
 * Keeps push tokens, display limits, counters and timestamps in one private SharedPreferences
 * file. Every typed accessor goes through getInt, getLong, getString and their setters, which
 * write with apply(). A new value is therefore readable at once while the disk write happens in
 * the background. Unset keys return fixed defaults, and counter setters called with no argument
 * store the current value plus one.
 */
package app.push.util

import android.content.Context
import android.content.SharedPreferences
import com.kwai.xyz.push.core.GalroRen

/**
 * 推送相关配置与计数的本地存取
 */
object PushPreferences {
    /**
     * Created on first use, so GalroRen.globalContext only has to be ready by then.
     */
    val mSharedPreferences: SharedPreferences by lazy {
        val context = GalroRen.globalContext
        context.getSharedPreferences("kwai_xyz_push", Context.MODE_PRIVATE)
    }

    /**
     * Token相关的
     */
    fun saveToken(token: String, type: Int) {
        // The key is "TOKEN_PREFIX__" plus the type, so type 3 is stored under "TOKEN_PREFIX__3";
        // getToken builds the same key.
        setString("TOKEN_PREFIX" + "__" + type, token)
    }

    /**
     * 获取队列容量
     */
    val localQueueCapacity: Int
        get() = getInt("CONFIG_LOCAL_QUEUE_CAPACITY", 15)

    /**
     * 设置队列容量
     */
    fun setLocalQueueCapacity(value: Int) {
        setInt("CONFIG_LOCAL_QUEUE_CAPACITY", value)
    }

    // 记录当天消息显示的时间信息
    fun updateLastShowTime() {
        // Stores wall-clock milliseconds; getLastShowTime returns 0 until this is first called.
        setLong("LAST_SHOW_TIME_STAMP", System.currentTimeMillis())
    }

    fun getLastShowTime(): Long {
        return getLong("LAST_SHOW_TIME_STAMP", 0)
    }

    // 在配置中的最小时间间隔
    val minIntervalInSecond: Long
        get() = getLong("CONFIG_MIN_INTERVAL_IN_SECOND", 300)

    fun setMinIntervalInSecond(value: Long) {
        setLong("CONFIG_MIN_INTERVAL_IN_SECOND", value)
    }

    fun getSilenceTimeBegin(): Int {
        return getInt("CONFIG_SILENCE_TIME_BEGIN", 0)
    }

    fun setSilenceTimeBegin(value: Int) {
        setInt("CONFIG_SILENCE_TIME_BEGIN", value)
    }

    fun getSilenceTimeEnd(): Int {
        // The default silence window runs from 0 to 8 when neither bound has been set.
        return getInt("CONFIG_SILENCE_TIME_END", 8)
    }

    // 记录当天已显示的次数
    fun getShownTimesToday(): Int {
        return getInt("SHOWN_TIMES_TODAY", 0)
    }

    /**
     * With no argument, this reads the stored count and writes it plus one, so 4 becomes 5. Pass 0
     * to reset it.
     */
    fun setShownTimesToday(num: Int = getShownTimesToday() + 1) {
        setInt("SHOWN_TIMES_TODAY", num)
    }

    fun setSilenceTimeEnd(value: Int) {
        setInt("CONFIG_SILENCE_TIME_END", value)
    }

    // 每天消息显示的最大条数
    fun setMaxCountPerDay(maxCountPerDay: Int) {
        setInt("KEY_CONFIG_MAX_COUNT_PER_DAY", maxCountPerDay)
    }

    fun getMaxCountPerDay(): Int {
        // Defaults when unset are 9 per day, a fallback total of 50 and a fallback range of 5.
        return getInt("KEY_CONFIG_MAX_COUNT_PER_DAY", 9)
    }

    fun setFallbackTotalCount(fallbackTotalCount: Int) {
        setInt("KEY_CONFIG_FALLBACK_TOTAL_COUNT", fallbackTotalCount)
    }

    fun getFallbackTotalCount(): Int {
        return getInt("KEY_CONFIG_FALLBACK_TOTAL_COUNT", 50)
    }

    fun setFallbackRangeCount(rangeCount: Int) {
        setInt("KEY_CONFIG_FALLBACK_RANGE_COUNT", rangeCount)
    }

    fun getFallbackRangeCount(): Int {
        return getInt("KEY_CONFIG_FALLBACK_RANGE_COUNT", 5)
    }

    /**
     * Follows the same increment-by-default pattern as setShownTimesToday, on its own hourly
     * counter.
     */
    fun setShownTimesThisHour(num: Int = getShownTimesThisHour() + 1) {
        setInt("SHOWN_TIMES_THIS_HOUR", num)
    }

    fun getShownTimesThisHour(): Int {
        return getInt("SHOWN_TIMES_THIS_HOUR", 0)
    }

    /**
     * 普通用户消息
     */
    val shownNormalMessageTimesToday: Int
        get() = getInt("SHOWN_NORMAL_MESSAGE_TIMES_TODAY", 0)

    /**
     * 最后一次显示的时间
     */
    val lastShowNormalMessageTime: Long
        get() = getLong("LAST_SHOW_NORMAL_MESSAGE_TIME_STAMP", 0)

    /**
     * 更新最后一次的显示时间
     */
    fun updateLastShowNormalMessageTime() {
        setLong("LAST_SHOW_NORMAL_MESSAGE_TIME_STAMP", System.currentTimeMillis())
    }

    fun setShownNormalMessageTimesToday(
        num: Int = shownNormalMessageTimesToday + 1
    ) {
        // With no argument this increments the normal-message counter, which is separate from the
        // overall daily count.
        setInt("SHOWN_NORMAL_MESSAGE_TIMES_TODAY", num)
    }

    fun setShotBadgerNum(shotBadgerNum: Int) {
        setInt("KET_SHOT_BADAGER_NUM", shotBadgerNum)
    }

    fun getShotBadgerNum(): Int {
        return getInt("KET_SHOT_BADAGER_NUM", 0)
    }

    fun getInt(key: String, def: Int): Int {
        return mSharedPreferences.getInt(key, def)
    }

    fun setInt(key: String, value: Int) {
        mSharedPreferences.edit().putInt(key, value).apply()
    }

    fun getToken(type: Int): String {
        // Returns an empty string when no token is stored for this type.
        return getString("TOKEN_PREFIX" + "__" + type, "")
    }

    fun getLong(key: String, def: Long): Long {
        return mSharedPreferences.getLong(key, def)
    }

    fun setLong(key: String, value: Long) {
        mSharedPreferences.edit().putLong(key, value).apply()
    }

    fun getString(key: String, defVal: String): String {
        // The !! holds because a non-null default is passed and putString with null removes the
        // key instead of storing null.
        return mSharedPreferences.getString(key, defVal)!!
    }

    fun setString(key: String, value: String?) {
        mSharedPreferences.edit().putString(key, value).apply()
    }
}
