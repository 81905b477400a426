/*
 * Partial AdInstance that keeps load time, show time and timeout in fields that start at 0,
 * leaving config, unit id, shown state and destroy to subclasses. Its type, expiry and platform
 * overrides only call the interface defaults. Until setLoadTime and setTimeout are called,
 * isExpired returns false, because the time since boot exceeds a timeout of 0.
 */
package s.a.a.c.b.ads

import xyz.fenverio.ad.common.internal.Platform
import xyz.fenverio.ad.common.internal.config.AdType

abstract class BaseAd2 : AdInstance {

    @JvmField
    protected var loadTime = 0L

    @JvmField
    protected var showTime = 0L

    private var timeout = 0L

    override fun setLoadTime(loadTime: Long) {
        this.loadTime = loadTime
    }

    override fun setTimeout(timeout: Long) {
        this.timeout = timeout
    }

    override fun getTimeout(): Long {
        return timeout
    }


    override fun setShowTime(showTime: Long) {
        this.showTime = showTime
    }

    override fun getLoadTime(): Long {
        return loadTime
    }

    override fun getAdType2(): AdType {
        return super.getAdType2()
    }

    override fun isExpired(): Boolean {
        return super.isExpired()
    }

    override fun getPlatform(): Platform {
        return super.getPlatform()
    }


}
