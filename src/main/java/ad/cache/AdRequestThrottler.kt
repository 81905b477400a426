/*
 * Rate-limits loads per ad unit by keeping, for each unit, the time of its last accepted request.
 * A non-positive interval turns the check off.
 */
package ad.cache

import android.os.SystemClock
import xyz.fenverio.ad.common.internal.config.AdConfig
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

internal object AdRequestThrottler {
  private val lastLoadTimes = mutableMapOf<String, Long>()

  @Throws(AdLoadError.AdRequestThrottled::class)
  fun checkThrottle(config: AdConfig) {
    val last = lastLoadTimes[config.adUnitId]
    if (last != null) {
      val interval = config.loadIntervalTime
      if (interval <= 0) return
      val delay = SystemClock.elapsedRealtime() - last
      // E.g. with interval 3000 and delay 1000 this throws. The stored time is kept, so the window
      // still counts from the last accepted request.
      if (delay < interval) throw AdLoadError.AdRequestThrottled(delay, interval)
      lastLoadTimes[config.adUnitId] = SystemClock.elapsedRealtime()
    } else {
      lastLoadTimes[config.adUnitId] = SystemClock.elapsedRealtime()
    }
  }
}
