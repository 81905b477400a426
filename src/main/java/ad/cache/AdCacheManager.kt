/*
 * Pools ad loads per ad unit id, each paired with the options it was requested with, so a later
 * request can take a load instead of starting a new one. get suspends on the first load whose
 * options match, while getInstance takes only a load that has already finished. Matching uses
 * AdOptions equality, which compares the ad type only. Each public method first runs
 * removeExpired; the map is concurrent, and each list is locked on itself for steps that read and
 * then change it.
 */
package ad.cache

import ad.callback.StringCallback
import ad.collections.create
import ad.event.report.AdEventReporter2
import s.a.a.c.b.ads.AdInstance
import app.ads.logger.switchmap.logLazy
import app.ads.logger.switchmap.logMessage
import ad.options.AdOptions
import kotlinx.coroutines.Deferred
import java.util.Vector
import java.util.concurrent.ConcurrentHashMap

object AdCacheManager {
    private val cacheMap = ConcurrentHashMap<String, Vector<Pair<AdOptions, Deferred<AdInstance>>>>()
    private val adUnitListeners: Map<String, List<StringCallback>> = create()

    fun getCachedCount(adUnitId: String): Int {
        removeExpired()
        return cacheMap[adUnitId]?.size ?: 0
    }


    fun <T : AdInstance> addDeferred(
        adUnitId: String,
        deferred: Deferred<out T>, adOptions: AdOptions
    ) {
        removeExpired()

        // ConcurrentMap.getOrPut uses putIfAbsent, so two threads adding to a new unit end up with
        // the same Vector.
        val vec = cacheMap.getOrPut(adUnitId) { Vector() }
        synchronized(vec) {
            vec.forEach {
                if (it.second == deferred) {
                    logLazy { "we have the same item already!" }
                    return
                }

            }
        }
        vec.add(Pair(adOptions, deferred) as Pair<AdOptions, Deferred<AdInstance>>)
        adUnitListeners[adUnitId]?.forEach {
            it.onResult(adUnitId)
        }
    }

    /**
     * Example: with [(Banner, d1), (Native, d2), (Native, d3)], a request with any NativeAdOptions
     * removes and awaits d2 and leaves d3 for the next call.
     */
    suspend fun <T : AdInstance> get(adUnitId: String, adOptions: AdOptions): T? {
        removeExpired()

        // get first and remove
        val cachedVec = cacheMap[adUnitId] ?: return null

        var deferred: Deferred<AdInstance>? = null
        // The list is searched while holding its lock, so only the first entry with equal options is
        // taken out.
        synchronized(cachedVec) {
            for (it in cachedVec.iterator()) {
                if (it.first == adOptions) {
                    deferred = it.second as Deferred<AdInstance>
                    // Because the entry is taken out before the await, two callers never receive
                    // the same load.
                    cachedVec.remove(it)
                    break
                }
            }
        }

        // If the load failed or was cancelled, await throws, and the caller gets null instead of
        // an exception.
        return runCatching {
            if (deferred == null) {
                logMessage("AdCacheManager $adUnitId deferred is null")
            } else {
                logLazy { "AdCacheManager $adUnitId deferred is not null is await on it" }
            }
            // a missing deferred fails the cast and ends up in the failure branch below
            (deferred?.await() as T)?.apply { setAdShown(true) }

        }.getOrElse {
            logMessage("AdCacheManager $adUnitId deferred await meet something wrong :${it.message}")
            null
        }
    }

    fun getInstance(adUnitId: String, adOptions: AdOptions): AdInstance? {
        removeExpired()
        val cachedVec = cacheMap[adUnitId] ?: return null
        val first = synchronized(cachedVec) {
            // Only finished loads qualify, so a matching load that is still running is skipped,
            // and the result may be null even when getCachedCount is above zero.
            val readyDeferred = cachedVec.map {
                if (it.second.isCompleted && it.first == adOptions) {
                    it.second
                } else {
                    null
                }
            }.filterNotNull()
            val first = readyDeferred.getOrNull(0)
            if (first != null) {
                cachedVec.removeAll { it.second == first }
            }
            first
        }
        val result = runCatching {
            // getCompleted throws for a load that ended with an exception or was cancelled, which
            // yields null; unlike get, this path does not mark the ad as shown.
            first?.getCompleted()
        }.getOrElse {
            null
        }
        return result
    }

    /**
     * Works on each unit's list in place while holding its lock. Cancelled loads, and loads whose
     * result throws, are dropped.
     */
    private fun removeExpired() {
        cacheMap.entries.forEach {
            val adUnitId = it.key
            val vec = cacheMap[adUnitId] ?: Vector()
            // Removing through the iterator keeps Vector's fail-fast iterator valid while entries
            // are dropped during the scan.
            synchronized(vec) { vec.iterator().run {
                while (this?.hasNext() == true) {
                    val next = next().second
                    if (next.isCompleted) {
                        runCatching {
                            val ready = next.getCompleted()
                            if (!ready.isExpired()) {
                                remove()
                                AdEventReporter2.reportPlatformRequest(
                                    adUnitId,
                                    ready.getConfig(),
                                    ready.getUnitId()
                                )
                                ready.destroy()
                            }

                        }.onFailure {
                            logMessage("remove failed", it)
                            remove()
                        }
                    } else if (next.isCancelled) {
                        remove()
                    }
                }
            } }

        }
    }
}
