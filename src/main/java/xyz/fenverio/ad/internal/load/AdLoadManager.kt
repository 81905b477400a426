/*
 * Coordinates ad loads per ad unit id: it avoids starting a second load while one is in flight and
 * tops the cache up to the configured preload count. Both loadSync and loadToCache look up or
 * create the unit's task list in mLoadingTaskMap under the map's lock. They then check the unit's
 * config through AdConfigManager and start loads through loadInternalAsync. That method adds each
 * AdLoadTask to the list and removes it when its Deferred completes. loadSync returns the first
 * load it starts to its caller and gives any extra loads to AdCacheManager, while loadToCache
 * gives all its loads to the cache in the background.
 */
package xyz.fenverio.ad.internal.load

import androidx.annotation.Keep
import ad.cache.AdCacheManager
import ad.cache.AdConfigManager
import ad.cache.AdCoroutineContextProvider
import ad.load.AdLoadTask
import app.ad.provider.load.LoadParams
import s.a.a.c.b.ads.AdInstance
import app.ads.logger.switchmap.logLazy
import app.ads.logger.switchmap.logMessage
import ad.options.AdOptions
import app.ads.type.switchmap.newOptionByType
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.common.internal.config.AdConfig
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

@Keep
object AdLoadManager {

    /**
     * Maps each ad unit id to its loads still in flight. A unit's list is created on first use and
     * stays in the map, possibly empty, until clearLoadingAds.
     */
    private val mLoadingTaskMap: MutableMap<String, ArrayList<AdLoadTask>>

    init {
        mLoadingTaskMap = LinkedHashMap()
    }

    /**
     * Fills in options from the config's ad type when the caller's LoadParams has none.
     */
    @PublishedApi
    internal fun getAdOption(config: AdConfig): AdOptions? =
        AdOptions.newOptionByType(config.adType)

    /**
     * Suspends until an ad for the unit is loaded and returns it cast to T. If a load for the unit
     * is already in flight, it waits on that load instead of starting another. Otherwise it throws
     * AdLoadError.NoConfig when the unit has no config, or NotEnable when the unit is disabled.
     */
    suspend fun <T : AdInstance> loadSync(
        loadParams: LoadParams
    ): T? {

        KwaiAd.checkEnabled()

        logLazy { "AdLoadManager loadSync ${loadParams.adUnitId} is load start ..." }

        // getOrPut on the shared map registers the list for this unit. Loads complete on other
        // threads and leave the list then, so the list is read under the map's lock.
        val loadingTaskList: ArrayList<AdLoadTask>
        val runningTask: AdLoadTask?
        synchronized(mLoadingTaskMap) {
            loadingTaskList = mLoadingTaskMap.getOrPut(loadParams.adUnitId, {ArrayList()})
            runningTask = loadingTaskList.firstOrNull()
        }

        if (runningTask == null) {

            val config =
                AdConfigManager.getConfig(loadParams.adUnitId) ?: throw AdLoadError.NoConfig

            if (!config.isEnable) {
                throw AdLoadError.NotEnable
            }


            if (loadParams.adOptions == null) {
                loadParams.adOptions = getAdOption(config)
            }

            val currentCurrent = AdCacheManager.getCachedCount(loadParams.adUnitId)

            var nextDeferred: Deferred<AdInstance>? = null

            // For example, preloadNum 3 with 1 cached gives needPreLoadCount 2. The first load is
            // returned to this caller and the second is added to the cache.
            if (currentCurrent < config.preloadNum) {

                logLazy {
                    "AdLoadManager loadSync ${loadParams.adUnitId} " +
                            "loading online and should save to cache because cacheNumber $currentCurrent  capacity is " + config.preloadNum
                }

                val needPreLoadCount = config.preloadNum - currentCurrent
                // 预加载加入缓存
                for (i in 1..needPreLoadCount) {
                    if (nextDeferred == null) {
                        // The first load in the loop is for this caller, so isPreload is cleared
                        // on the shared loadParams just before its task is created, and its
                        // Deferred is kept as the result.
                        loadParams.isPreload = false
                        nextDeferred = loadInternalAsync(config, loadParams, loadingTaskList)
                    } else {
                        // Later loads are marked as preloads, and their Deferreds go to
                        // AdCacheManager with the unit's options instead of being returned.
                        loadParams.isPreload = true
                        AdCacheManager.addDeferred(
                            config.adUnitId,
                            loadInternalAsync(config, loadParams, loadingTaskList),
                            loadParams.adOptions!!
                        )
                    }
                }
            } else {
                logLazy {
                    "AdLoadManager loadSync ${loadParams.adUnitId} " +
                            "loading online and cache limit is ${config.preloadNum} " +
                            "current cache size is $currentCurrent but cache not handle it " +
                            "because options not matching"
                }
                // The cache is already at or above preloadNum, so one load starts only for this
                // caller and nothing is added to the cache.
                nextDeferred = loadInternalAsync(config, loadParams, loadingTaskList)
            }

            // Awaiting rethrows the load's failure to the caller, and the result is cast to T
            // without a check.
            return nextDeferred?.let { it.await() as T }
        } else {
            logLazy { "AdLoadManager loadSync ${loadParams.adUnitId} is loading now, please wait and we not reloading it at this time" }
            // Shares the result of the first in-flight load for the unit, whether it was started
            // by another caller or as a preload. The config checks are not repeated on this path.
            val await = runningTask.await() as T
            return await
        }
    }

    /**
     * Creates one AdLoadTask and registers it in the unit's list before starting it, so other
     * callers see it as in flight.
     */
    @PublishedApi
    internal fun loadInternalAsync(
        config: AdConfig,
        loadParams: LoadParams,
        loadingTaskList: ArrayList<AdLoadTask>
    ): Deferred<AdInstance> {
        val task = AdLoadTask(config, loadParams)
        synchronized(mLoadingTaskMap) { loadingTaskList.add(task) }
        val async = task.loadAsync()
        // Runs when the Deferred completes, whether by success, failure or cancellation, so the
        // task leaves the list in each case. It may run on another thread, which is why it takes
        // the lock.
        async.invokeOnCompletion {
            logLazy { "AdLoadManager loadInternalAsync ${loadParams.adUnitId} deferred is completed remove from loading queue and current cache size is ${AdCacheManager.getCachedCount(config.adUnitId)}" }
            synchronized(mLoadingTaskMap) { loadingTaskList.remove(task) }
        }
        return async
    }

    /**
     * Fills the unit's cache up to preloadNum in the background and returns at once. It does
     * nothing if any load for the unit is in flight, and errors are only logged, never thrown to
     * the caller.
     */
    fun loadToCache(loadParams: LoadParams) {
        AdCoroutineContextProvider.launch {
            logLazy { "AdLoadManager loadToCache ${loadParams.adUnitId} is load start ..." }
            val loadingTaskList: ArrayList<AdLoadTask>
            val loading: Boolean
            synchronized(mLoadingTaskMap) {
                loadingTaskList = mLoadingTaskMap.getOrPut(loadParams.adUnitId, {ArrayList()})
                loading = loadingTaskList.isNotEmpty()
            }

            if (loading) {
                logLazy { "AdLoadManager loadToCache ${loadParams.adUnitId} is loading now, please wait and we not reloading it at this time" }
                return@launch
            }
            val config =
                AdConfigManager.getConfig(loadParams.adUnitId)
            try {
                KwaiAd.checkEnabled()
                // A missing config fails here with IllegalArgumentException, which the catch below
                // logs like the other errors.
                requireNotNull(config)

                if (!config.isEnable) {
                    throw AdLoadError.NotEnable
                }

                if (loadParams.adOptions == null) {
                    loadParams.adOptions = getAdOption(config)
                }

                val currentCount = AdCacheManager.getCachedCount(loadParams.adUnitId)

                if (currentCount < config.preloadNum) {
                    logLazy {
                        "AdLoadManager loadToCache ${loadParams.adUnitId} " +
                                "loading online and should save to cache because cacheNumber $currentCount  capacity is " + config.preloadNum
                    }
                    val needPreLoadCount = config.preloadNum - currentCount
                    // 预加载加入缓存
                    for (i in 1..needPreLoadCount) {
                        // Unlike loadSync, every load started here is a preload that goes to the
                        // cache. For example, preloadNum 2 with nothing cached starts two loads.
                        loadParams.isPreload = true
                        AdCacheManager.addDeferred(
                            config.adUnitId,
                            loadInternalAsync(config, loadParams, loadingTaskList),
                            loadParams.adOptions!!
                        )
                    }
                } else {
                    logLazy { "AdLoadManager loadToCache ${loadParams.adUnitId} not load because limit is ${config.preloadNum} current cache size is ${currentCount}" }
                }
            } catch (e: Throwable) {
                logMessage("AdLoadManager loadToCache ${loadParams.adUnitId} load error: $e  $loadParams ")
            }
        }
    }

    /**
     * Destroys every task still listed for all units and then empties the map, so later loads
     * start with fresh lists.
     */
    fun clearLoadingAds() {
        for (entry in mLoadingTaskMap) {
            for (mutableLoadingTask in entry.value) {
                logLazy { "AdLoadManager clearPreloadedAds" }
                mutableLoadingTask.destroy()
            }
        }
        mLoadingTaskMap.clear()
    }


}
