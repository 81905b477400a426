/*
 * Common contract for a loaded ad: implementations keep the config, unit id, load time, timeout
 * and shown state. Ad type and platform are read from the config.
 */
package s.a.a.c.b.ads

import android.os.SystemClock
import xyz.fenverio.ad.common.internal.Platform
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig
import xyz.fenverio.ad.common.internal.config.AdType

/**
 * 广告实例。
 */
interface AdInstance {
    fun getConfig(): AdPlatformConfig
    fun setLoadTime(loadTime: Long)
    fun setTimeout(timeout: Long)
    fun getTimeout(): Long
    fun getLoadTime(): Long
    fun isAdShown(): Boolean
    fun setAdShown(adShown: Boolean)
    fun getUnitId(): String

    fun getAdType2(): AdType = getConfig().adType

    /**
     * 加载后是否仍在超时时间 [getTimeout] 之内。
     */
    fun isExpired(): Boolean {
        // True while at most the timeout has passed since loading, on the elapsedRealtime clock:
        // loaded at 1000 with timeout 500, it is true at 1400 and false at 1600.
        return SystemClock.elapsedRealtime() - getLoadTime() <= getTimeout()
    }

    /**
     * 释放资源
     */
    fun destroy()

    /**
     * 设置广告展示时间
     */
    fun setShowTime(showTime: Long)

    fun getPlatform(): Platform = getConfig().platform

    companion object
}
