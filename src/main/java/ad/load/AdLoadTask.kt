/*
 * Loads one ad for an ad unit by trying the unit's platform configs one after another until one of
 * them returns an ad. loadAsync starts a background coroutine that calls loadInternalAsync, which
 * first calls makeSureInitComplete on each registered provider and then runs usePlatformConfig.
 * usePlatformConfig applies a timeout to each config and collects the failures. The resulting
 * Deferred is stored, so await and destroy act on the most recently started load. Preload requests
 * also report start, success and failure events.
 */
package ad.load

import android.os.SystemClock
import s.a.a.c.b.ads.AdInstance
import s.a.a.c.b.ads.BaseAd2
import s.a.a.c.b.ads.NativeAdBase
import app.ads.logger.switchmap.logLazy as log
import app.ads.logger.switchmap.logMessage as log
import ad.options.AdOptions
import ad.cache.AdCoroutineContextProvider
import ad.event.report.AdEventReporter2
import app.ad.provider.load.LoadParams
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import xyz.fenverio.ad.common.internal.config.AdConfig
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig
import xyz.fenverio.ad.common.internal.config.AdType
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

class AdLoadTask(private val mAdConfig: AdConfig, private val mLoadParams: LoadParams) {

    /**
     * Each loadAsync call replaces this reference, so await and destroy only reach the latest
     * load; it stays null until loadAsync runs.
     */
    private var deferred: Deferred<AdInstance>? = null

    /**
     * A missing provider throws PlatformUnsupported inside the action, and usePlatformConfig
     * records it as that config's error before moving on to the next config.
     */
    suspend fun loadInternalAsync(loadParams: LoadParams): AdInstance {
        AdProviderRegistry.allProviders.forEach {
            it.makeSureInitComplete()
        }
        return this.usePlatformConfig(
            mAdConfig,
            loadParams.adOptions
        ) { platformConfig ->
            val provider = AdProviderRegistry.findProvider(platformConfig.platform)
                ?: throw AdLoadError.PlatformUnsupported(platformConfig.platform)
            AdEventReporter2.collectPlatformRequest(
                loadParams.adUnitId,
                platformConfig
            ) {
                when (platformConfig.adType) {
                    AdType.BannerAd -> provider.provideBannerAd(loadParams.context, platformConfig)
                    AdType.InterstitialAd -> provider.provideInterstitialAd(loadParams.context, platformConfig)
                    AdType.RewardedAd -> provider.provideRewardedAd(
                        loadParams.context,
                        platformConfig
                    )
                    // Native ads require adOptions to be a NativeAdOptions; if it is not, the cast
                    // throws, and the exception is recorded as this config's error.
                    AdType.NativeAd -> provider.provideNativeAd(
                        loadParams.context,
                        platformConfig,
                        loadParams.adOptions as AdOptions.NativeAdOptions
                    )
                }
            }
        }
    }


    fun loadAsync(): Deferred<AdInstance> {
        // Runs on GlobalScope, so the load is not tied to the caller's lifecycle; it can only be
        // stopped through the returned Deferred.
        val current = GlobalScope.async(Dispatchers.IO) {
            log { "AdLoadTask ${mLoadParams.adUnitId} loadAsync begin..." }
            val start = SystemClock.elapsedRealtime()
            try {
                // A cacheTime of zero or less falls back to 50 * 60 * 1000 = 3,000,000 ms; for
                // example, a cacheTime of 0 gives 3,000,000.
                val timeoutCache: Long =
                    if (mAdConfig.cacheTime <= 0) 50 * 60 * 1000 else mAdConfig.cacheTime
                if (mLoadParams.isPreload) {
                    AdEventReporter2.reportPreloadStart(
                        mLoadParams.adUnitId,
                        mAdConfig.adPlatformConfigs.firstOrNull()?.adType,
                        mLoadParams.eventExtras,
                        mAdConfig.version
                    )
                }
                val baseAd2 = loadInternalAsync(
                    mLoadParams
                )
                baseAd2.setShowTime(start)
                baseAd2.setTimeout(timeoutCache)
                if (mLoadParams.isPreload) {
                    log { "AdLoadTask preload ${mLoadParams.adUnitId} loadAsync success" }
                    AdEventReporter2.reportPreloadSuccess(
                        mLoadParams.adUnitId,
                        baseAd2.getAdType2(),
                        baseAd2.getConfig().adUnitRequestId,
                        baseAd2.getPlatform(),
                        baseAd2.getUnitId(),
                        SystemClock.elapsedRealtime() - start,
                        mLoadParams.eventExtras,
                        mAdConfig.version
                    )
                } else {
                    log { "AdLoadTask ${mLoadParams.adUnitId} loadAsync success" }
                }
                baseAd2
            } catch (e: AdLoadError) {
                // Only AdLoadError failures are logged and reported here. When a unit has a single
                // config, that config's raw error propagates unchanged and can bypass this block.
                if (mLoadParams.isPreload) {
                    log("AdLoadTask preload ${mLoadParams.adUnitId} loadAsync error :$e")
                    AdEventReporter2.reportPreloadFailure(
                        mLoadParams.adUnitId,
                        SystemClock.elapsedRealtime() - start,
                        e,
                        mLoadParams.eventExtras,
                        mAdConfig.version
                    )
                } else {
                    log("AdLoadTask ${mLoadParams.adUnitId} loadAsync error :$e")
                }
                // Rethrowing makes the Deferred complete exceptionally, so await() callers receive
                // the same error.
                throw e
            }
        }
        deferred = current
        // getCompleted is only valid after a successful completion, which the t == null check
        // ensures; the load time is stamped once the Deferred finishes.
        current.invokeOnCompletion { t ->
            if (t == null) {
                log { "AdLoadTask ${mLoadParams.adUnitId} loadAsync deferred is completed" }
                current.getCompleted().setLoadTime(SystemClock.elapsedRealtime())
            } else {
                log("AdLoadTask ${mLoadParams.adUnitId} loadAsync deferred is completed with error :${t.message}")
            }
        }
        return deferred!!
    }

    /**
     * With the default errorAggregator, one error is returned as it is, and two or more are joined
     * into a single FetchFailed.
     */
    internal suspend fun <T> usePlatformConfig(
        unitConfig: AdConfig,
        adOptions: AdOptions?,
        errorAggregator: (errors: List<Pair<AdPlatformConfig, Throwable>>) -> Throwable = {
            for ((platformConfig, error) in it) {
                log("load ${platformConfig.platform} ads error (${platformConfig.adType},${platformConfig.adUnitRequestId})：${error.message}")
            }
            if (it.size == 1) {
                it.first().second
            } else {
                AdLoadError.FetchFailed("load ads error：${it.joinToString { pair -> pair.second.toString() }}")
            }
        },
        action: suspend (config: AdPlatformConfig) -> T
    ): T {
        // The try order is set by PriorityComparator; a unit with no platform configs fails
        // straight away with NoConfig.
        val configs = unitConfig.adPlatformConfigs.sortedWith(PriorityComparator())
        if (configs.isEmpty()) {
            throw AdLoadError.NoConfig
        }
        var result: T? = null
        val errors = mutableListOf<Pair<AdPlatformConfig, Throwable>>()
        // Timeout example: an option timeout of 5000 gives 5000 ms; a null or -1 option uses
        // platformConfig.timeout.
        for (platformConfig in configs) {
            // An ad options timeout of -1 falls back to the platform's own timeout
            val timeout =
                if (adOptions?.timeout == -1L) platformConfig.timeout else (adOptions?.timeout
                    ?: platformConfig.timeout)
            // The timeout catch must stay ahead of the Throwable catch.
            // TimeoutCancellationException is a CancellationException, and the general branch
            // would turn it into Canceled and end the loop instead of trying the next config.
            try {
                result = withTimeout(timeout) {
                    action.invoke(platformConfig)
                }
            } catch (e: TimeoutCancellationException) {
                errors.add(platformConfig to AdLoadError.RequestTimeout(timeout))
            } catch (e: Throwable) {
                // Any other cancellation, such as the Deferred being cancelled, aborts at once and
                // skips the remaining configs.
                if (e is CancellationException) {
                    throw AdLoadError.Canceled
                } else {
                    errors.add(platformConfig to e)
                }
            }
            log { "usePlatformConfig (${platformConfig.platform}) for ${unitConfig.adUnitId} \r\n $unitConfig \r\nresult: $result" }
            // A null result from the action counts as no ad but records no error, so the loop
            // moves on to the next config.
            if (result != null) {
                break
            }
        }
        // If every action returned null, the error list is empty; its size 0 is not 1, so the
        // default aggregator throws FetchFailed with an empty error list.
        return result ?: throw errorAggregator.invoke(errors)
    }

    /**
     * Returns null if loadAsync was never called; otherwise it suspends until the load finishes
     * and rethrows any load failure.
     */
    suspend fun await(): AdInstance? {
        val deferred = this.deferred ?: return null
        return deferred.await()
    }

    fun destroy() {
        // Awaiting first means a load that is still running is destroyed once its ad arrives; ads
        // of other types are left untouched.
        AdCoroutineContextProvider.launch {
            // Failures while destroying the loaded ad are ignored
            try {
                log { "AdLoadTask destroy deferred" }
                when (val ad = deferred?.await()) {
                    is NativeAdBase -> {
                        ad.destroy()
                    }
                    is BaseAd2 -> {
                        ad.destroy()
                    }
                    else -> {
                    }
                }
            } catch (e: Throwable) {
            }
        }
    }

}
