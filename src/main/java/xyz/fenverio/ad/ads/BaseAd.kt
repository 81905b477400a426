/*
 * Abstract base for ad types built from a context, ad unit id, options and event extras. Its
 * initializers create a listener broadcaster plus an event reporter, a show-counter listener and a
 * cache-load listener, and the init block registers all three with the broadcaster. Subclasses
 * supply loading, state checks and destruction, and can call loadAdDelegate to get an ad instance
 * from the cache or a synchronous load.
 */
package xyz.fenverio.ad.ads

import android.content.Context
import android.os.SystemClock
import androidx.annotation.Keep
import s.a.a.c.b.ads.AdInstance
import app.ads.logger.switchmap.logLazy
import ad.listener.ListenerBroadcaster
import ad.options.AdOptions
import ad.cache.AdCacheManager
import ad.cache.AdConfigManager
import ad.cache.AdRequestThrottler
import ad.strategy.ShowCounterListener
import ad.event.report.AdEventReporter
import ad.load.CacheLoadListener
import app.ad.provider.load.LoadParams
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import xyz.fenverio.ad.internal.load.AdLoadManager

@Keep
abstract class BaseAd<ADOPTION : AdOptions>(
    var mContext: Context,
    var mAdUnitId: String,
    var mAdOptions: ADOPTION,
    var mEventExtras: Map<String, Any> = emptyMap()
) {

    internal val mInternalAdListenerDispatcher = ListenerBroadcaster()
    internal val adEventCollector = AdEventReporter(mAdUnitId, mAdOptions.adType, mEventExtras) {
        getDelegate<AdInstance>()!!
    }
    internal var mKwaiShowCounterListener: ShowCounterListener? = ShowCounterListener(mAdUnitId)

    internal var mAutoLoadListener: CacheLoadListener? = CacheLoadListener(
        mAdUnitId,
        mContext,
        mEventExtras,
        mAdOptions
    )

    abstract val mAdSource: String?

    abstract fun load(listener: KwaiAdListener? = null)

    /**
     * Subclasses that support suspending loads override this; the default always throws
     * IllegalAccessException.
     */
    internal open suspend fun loadSync() {
        throw IllegalAccessException("BaseAd $mAdUnitId is not support lodSync")
    }

    abstract fun <T : AdInstance> getDelegate(): T?

    abstract fun isLoadCompleted(): Boolean

    abstract fun isLoadError(): Boolean

    abstract fun isLoadSuccess(): Boolean

    abstract fun isLoading(): Boolean

    abstract fun destroy()

    /**
     * Property initializers run before this block in declaration order, so the three listeners are
     * already non-null when the `!!` calls run.
     */
    init {
        mInternalAdListenerDispatcher.addListener(adEventCollector)
        mInternalAdListenerDispatcher.addListener(mKwaiShowCounterListener!!)
        mInternalAdListenerDispatcher.addListener(mAutoLoadListener!!)
    }

    internal suspend fun <T : AdInstance> loadAdDelegate(
        adUnitId: String,
        adOptions: AdOptions,
        throttle: Boolean = true
    ): T {
        // Sets the default version before loadConfig, so the reporter still has a version if
        // loading the config throws; it is then replaced by the loaded config's version.
        adEventCollector.fallbackVersion = AdConfigManager.defaultConfigVersion
        val adConfig = AdConfigManager.loadConfig(adUnitId)
        adEventCollector.fallbackVersion = adConfig.version
        // Callers pass throttle = false to skip the throttle check.
        if (throttle) {
            AdRequestThrottler.checkThrottle(adConfig)
        }
        val uptime = SystemClock.elapsedRealtime()

        // On a cache hit the method returns at once and lazily logs the milliseconds spent since
        // the uptime mark.
        val cacheDelegate = AdCacheManager.get<T>(adUnitId, adOptions)
        if (cacheDelegate != null) {
            logLazy {
                "BaseAd This ad ：$adUnitId, get from cache and cost：${SystemClock.elapsedRealtime() - uptime} ms"
            }
            return cacheDelegate
        }
        // When adOptions.muted is set and the cache missed, the method throws CacheOnlyButNoCache
        // instead of loading.
        if (adOptions.muted) {
            throw AdLoadError.CacheOnlyButNoCache(adUnitId, adOptions)
        }

        val result = runCatching {
            val adLoadParams = LoadParams(
                adUnitId = adUnitId,
                context = KwaiAd.application,
                eventExtras = emptyMap(),
                adOptions = adOptions,
            )
            // A null load result makes requireNotNull throw IllegalArgumentException, which
            // runCatching captures.
            requireNotNull(AdLoadManager.loadSync(adLoadParams)) as AdInstance
        }
        // Rethrows any captured failure, including a null load, so the caller sees load errors as
        // exceptions.
        result.exceptionOrNull()?.let { throw it }
        // The cast is unchecked, so the caller's T must match the loaded instance type.
        @Suppress("UNCHECKED_CAST")
        return result.getOrNull() as T
    }
}
