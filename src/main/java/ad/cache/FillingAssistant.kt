/*
 * Inserts ads into a copy of an item list at positions set by a per-unit ad config. fillJustDoIt
 * gets or loads that config on the main dispatcher within 3 seconds, applies throttling and picks
 * insert points through filterEveryNth. It then asks obtainAdList for up to that many ads within a
 * timeout, converts each with transform and inserts from the last point backwards. Success and
 * failure are both reported as events, and the copy is returned in every case.
 */
package ad.cache

import ad.collections.filterEveryNth
import ad.event.report.AdEventReporter2
import ad.event.report.sendEvent as postTaskEvent
import app.ads.logger.switchmap.logLazy
import app.ads.logger.switchmap.logMessage
import android.os.SystemClock
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xyz.fenverio.ad.ads.BaseAd
import xyz.fenverio.ad.common.internal.config.AdConfig
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import xyz.fenverio.ad.internal.event.Status

/**
 * An insertTimeout of -1 means the config's own insert timeout is used. step is passed to
 * filterEveryNth and reported as the insert offset.
 */
class FillingAssistant<AD : BaseAd<*>, ITEM>(private val adUnitId: String,
    private val dataList: List<ITEM>,
    private val adFactory: (String, Int, Long) -> AD,
    private val transform: AD.() -> ITEM,
    private val insertTimeout: Long,
    private val step: Int) {

    suspend fun fillJustDoIt(isLodeAd: Boolean): List<ITEM> {
        // The copy leaves dataList untouched and is what every exit returns, including the early
        // ones and the catch path.
        val resultList = ArrayList<ITEM>(this.dataList)
        return withContext(Dispatchers.Main) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            var adConfigVersion = AdConfigManager.AdDefaults.defaultConfigVersion
            // Stays -1 in the reports when no config is obtained.
            var expectedTimeoutConfig = -1L
            try {
                // After 3000 ms withTimeout throws a cancellation exception, which the catch block
                // reports as a failure.
                val adConfig: AdConfig? = withTimeout<AdConfig?>(3000) {
                    if (isLodeAd) {
                        AdConfigManager.AdDefaults.loadConfig(adUnitId)
                    } else {
                        AdConfigManager.AdDefaults.getConfig(adUnitId)
                    }
                }
                if (adConfig != null) {
                    expectedTimeoutConfig = adConfig.insertTimeout
                    adConfigVersion = adConfig.version
                }
                if (adConfig == null)
                    throw AdLoadError.NoConfig
                // Anything thrown here skips the insertion and goes to the failure report.
                AdRequestThrottler.checkThrottle(adConfig)

                // The config index is one-based: a firstIndex of 3 becomes list index 2. A value
                // equal to the list size is still accepted, which appends at the end.
                val firstIndex = adConfig.firstIndex - 1
                if (adConfig.adInterval <= 0 || firstIndex < 0
                    || firstIndex > this@FillingAssistant.dataList.size
                    || adConfig.preloadNum < 0) {
                    return@withContext resultList
                }
                val insertPoints = filterEveryNth(
                    this@FillingAssistant.dataList,
                    step, firstIndex, adConfig.adInterval)

                logLazy {
                    "FillingAssistant $adUnitId firstIndex $firstIndex adInterval ${adConfig.adInterval}"
                }

                if (insertPoints.isEmpty()) {
                    logLazy { "FillingAssistant $adUnitId insertPoint list is empty!! breaking!" }
                    return@withContext resultList
                }

                val insertedSucceedPoints = ArrayList<Int>()

                AdEventReporter2.reportInsertStart(
                    adUnitId, insertPoints.size, adConfigVersion
                )
                // This local shadows the constructor value so that -1 can be replaced by the
                // config timeout.
                var insertTimeout = insertTimeout
                if (insertTimeout == -1L) {
                    insertTimeout = expectedTimeoutConfig
                }
                logLazy { "FillingAssistant $adUnitId insertTimeout $insertTimeout" }
                var adList = obtainAdList(insertPoints.size, insertTimeout, isLodeAd)
                if (adList.size > insertPoints.size) {
                    logMessage("FillingAssistant $adUnitId ad list size more than insert points list!")
                }

                // Inserting from the highest point down keeps the lower indices valid. With points
                // [2, 5], the item at 5 goes in first, so 2 still refers to the original position.
                // When fewer ads than points arrive, only the highest points are filled.
                insertPoints.reversed().take(adList.size)
                    .forEachIndexed { index, insertPoint -> //倒序插入
                        resultList.add(insertPoint, (adList[index] as AD).transform())
                        insertedSucceedPoints.add(insertPoint)
                    }
                logLazy {
                    "FillingAssistant $adUnitId origin data list size ${this@FillingAssistant.dataList.size} insertPoints $insertPoints，insertedSucceedPoints $insertedSucceedPoints ad numbs: ${adList.size} cost ${SystemClock.elapsedRealtime() - elapsedRealtime} ms"
                }
                postTaskEvent {
                    withAction(cacheInsertEvent)
                    withParams {
                        put(adUnitIdKey, adUnitId)
                        put(countKey, insertedSucceedPoints.size)
                        put(statusKey, Status.Success)
                        put(costTimeKey, SystemClock.elapsedRealtime() - elapsedRealtime)
                        put(configVersionKey, adConfigVersion)
                        put(expectTimeoutKey, expectedTimeoutConfig)
                        put(insertOffsetKey, step)
                    }
                }
            } catch (ex: Throwable) {
                // Cost covers everything from entering the main dispatcher to the point of
                // failure.
                val totalCost = SystemClock.elapsedRealtime() - elapsedRealtime
                AdEventReporter2.reportInsertFailure(adUnitId, totalCost, ex, adConfigVersion, expectedTimeoutConfig)
                logMessage("FillingAssistant  $adUnitId error", ex)
            }
            resultList
        }
    }

    /**
     * Returns the ads created before the overall timeout or an error, so the list may hold fewer
     * than count.
     */
    suspend fun obtainAdList(count: Int, timeout: Long, isLodeAd: Boolean): List<BaseAd<*>> {
        val result = ArrayList<BaseAd<*>>()
        try {
            withTimeout<Unit>(timeout) {
                val perMaxTimeout = timeout / count
                // Each ad gets an equal share of the total, but at least 5 seconds. For example,
                // 12000 ms over 4 ads gives 3000, which is raised to 5000, while 30000 ms over 3
                // ads gives 10000.
                val singleTimeout = if (perMaxTimeout < TimeUnit.SECONDS.toMillis(5)) {
                    TimeUnit.SECONDS.toMillis(5)
                } else {
                    perMaxTimeout
                }
                for (i in 0 until count) {
                    try {
                        val ad = adFactory(adUnitId, i, singleTimeout)
                        // Without loading, the ad from the factory is added as created.
                        if (isLodeAd) {
                            ad.loadSync()
                        }
                        result.add(ad)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return result
    }

}
