/*
 * Turns ad lifecycle moments (config fetch, platform init, preload, load, show, click, close,
 * reward, cache insert and per-platform requests) into analytics events. Each event is built by
 * handing postTaskEvent a block that sets an action through withAction and a parameter map through
 * withParams. Related phases share one action and are told apart by the value under statusKey
 * (Start, Success or Fail), so a start can be paired with its outcome by ad unit id. Most methods
 * also write a log line before posting. The object keeps no state; collectPlatformRequest is the
 * only method that runs caller code, which it times and reports itself.
 */
package ad.event.report

import android.os.SystemClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import s.a.a.c.b.ads.AdInstance
import s.a.a.c.b.ads.NativeAdBase
import app.ads.logger.switchmap.logLazy as logMessage
import app.ads.logger.switchmap.logMessage
import ad.event.report.sendEvent as postTaskEvent
import ad.VideoController
import xyz.fenverio.ad.common.internal.Platform
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig
import xyz.fenverio.ad.common.internal.config.AdType
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import xyz.fenverio.ad.internal.event.Status
import xyz.fenverio.ad.internal.network.AdConfigResultData

object AdEventReporter2 {

    /**
     * Success and failure of the config load share loadConfigEvent and differ only in statusKey
     * and in the last field: the config version here, the error text in reportConfigFailure.
     */
    fun reportConfigSuccess(cost: Long, resultData: AdConfigResultData) {
        postTaskEvent {
            withAction(loadConfigEvent)
            withParams {
                put(costTimeKey, cost)
                put(statusKey, Status.Success)
                put(configVersionKey, resultData.version)
            }
        }
    }

    /**
     * Posted under platformInitEvent with no status, so each call is one timing record labelled
     * with the caller's free-form tag.
     */
    fun reportExtraTag(cost: Long, extraTag: String) {
        postTaskEvent {
            withAction(platformInitEvent)
            withParams {
                put(costTimeKey, cost)
                put(tagKey, extraTag)
            }
        }
    }

    /**
     * The error text is nullable and is passed to put unchanged, so a failure can be recorded
     * without a message.
     */
    fun reportConfigFailure(cost: Long, error: String?) {
        postTaskEvent {
            withAction(loadConfigEvent)
            withParams {
                put(costTimeKey, cost)
                put(statusKey, Status.Fail)
                put(errorKey, error)
            }
        }
    }

    /**
     * A start record carries no cost. adType and configVersion may be null here, unlike in
     * reportPreloadSuccess where adType is required.
     */
    fun reportPreloadStart(
        adUnitId: String,
        adType: AdType?,
        eventExtras: Map<String, Any>,
        configVersion: String?,
    ) {
        logMessage { "onPreloadStart $adUnitId" }
        postTaskEvent {
            withAction(preloadEvent)
            withParams {
                put(adUnitIdKey, adUnitId)
                put(extrasKey, eventExtras)
                put(statusKey, Status.Start)
                put(adTypeKey, adType)
                put(configVersionKey, configVersion)
            }
        }
    }

    /**
     * adIdKey holds the platform-side unit id, while adUnitIdKey holds the caller's own unit id,
     * so one app-level unit can map to several platform units across events.
     */
    fun reportPreloadSuccess(
        adUnitId: String,
        adType: AdType,
        adPlatformUnitId: String,
        platform: Platform,
        adSource: String?,
        cost: Long,
        eventExtras: Map<String, Any>,
        configVersion: String?,
    ) {
        logMessage { "onPreloadSuccess $adUnitId $adType $platform 耗时:$cost" }
        postTaskEvent {
            withAction(preloadEvent)
            withParams {
                put(adUnitIdKey, adUnitId)
                put(adIdKey, adPlatformUnitId)
                put(costTimeKey, cost)
                put(extrasKey, eventExtras)
                put(adTypeKey, adType)
                put(adPlatformKey, platform)
                put(statusKey, Status.Success)
                put(adSourceKey, adSource)
                put(configVersionKey, configVersion)
            }
        }
    }

    fun reportPreloadFailure(
        adUnitId: String,
        cost: Long,
        error: AdLoadError,
        eventExtras: Map<String, Any>,
        configVersion: String?,
    ) {
        // The log line prints the whole error, but the event stores only error.name, so reports
        // group by error kind rather than by message text.
        logMessage("onPreloadFailed $adUnitId 耗时:$cost $error")
        postTaskEvent {
            withAction(preloadEvent)
            withParams {
                put(adUnitIdKey, adUnitId)
                put(extrasKey, eventExtras)
                put(costTimeKey, cost)
                put(errorKey, error.name)
                put(statusKey, Status.Fail)
                put(configVersionKey, configVersion)
            }
        }
    }

    /**
     * Unlike its success and failure counterparts, the load-start record carries no config
     * version.
     */
    fun reportAdLoadStart(adType: AdType, adUnitId: String, eventExtras: Map<String, Any>) {
        logMessage { "onAdLoadStart $adUnitId $adType" }
        postTaskEvent {
            withAction(requestEvent)
            withParams {
                put(adTypeKey, adType)
                put(adUnitIdKey, adUnitId)
                put(extrasKey, eventExtras)
                put(statusKey, Status.Start)
            }
        }
    }

    fun reportAdLoadFailure(
        adType: AdType?,
        adUnitId: String,
        eventExtras: Map<String, Any>,
        cost: Long,
        error: AdLoadError,
        configVersion: String?,
    ) {
        // adType is nullable here, so a failure can be reported before the ad type is known.
        logMessage("onAdLoadFailed $adUnitId,$adType cost:$cost error:${error.message}")
        postTaskEvent {
            withAction(requestEvent)
            withParams {
                put(adTypeKey, adType)
                put(adUnitIdKey, adUnitId)
                put(extrasKey, eventExtras)
                put(costTimeKey, cost)
                put(errorKey, error.name)
                put(statusKey, Status.Fail)
                put(configVersionKey, configVersion)
            }
        }
    }

    /**
     * isCacheKey records whether the ad was served from cache. Only the load-success record
     * carries this flag.
     */
    fun reportAdLoadSuccess(
        adType: AdType,
        adUnitId: String,
        eventExtras: Map<String, Any>,
        cost: Long,
        adPlatformUnitId: String,
        platform: Platform,
        adSource: String?,
        isCache: Boolean,
        configVersion: String?,
    ) {
        logMessage { "onAdLoadSuccess $adUnitId $adType $platform 耗时:$cost" }
        postTaskEvent {
            withAction(requestEvent)
            withParams {
                put(adUnitIdKey, adUnitId)
                put(adIdKey, adPlatformUnitId)
                put(costTimeKey, cost)
                put(extrasKey, eventExtras)
                put(adTypeKey, adType)
                put(adPlatformKey, platform)
                put(statusKey, Status.Success)
                put(adSourceKey, adSource)
                put(isCacheKey, isCache)
                put(configVersionKey, configVersion)
            }
        }
    }

    /**
     * Click, show and close records carry no statusKey. Each is a single occurrence, not a phase
     * of a start/outcome pair.
     */
    fun reportAdClicked(
        adType: AdType,
        adUnitId: String,
        extras: Map<String, Any>,
        adUnitPlatformId: String,
        platform: Platform,
        adSource: String?,
        configVersion: String?,
    ) {
        logMessage { "onAdClicked $adUnitId $adType $platform" }
        postTaskEvent {
            withAction(clickEvent)
            withParams {
                put(adTypeKey, adType)
                put(adUnitIdKey, adUnitId)
                put(extrasKey, extras)
                put(adIdKey, adUnitPlatformId)
                put(adPlatformKey, platform)
                put(adSourceKey, adSource)
                put(configVersionKey, configVersion)
            }
        }
    }

    fun reportAdShow(
        adType: AdType,
        adUnitId: String,
        extras: Map<String, Any>,
        platform: Platform,
        adPlatformUnitId: String,
        adSource: String?,
        configVersion: String?,
        ad : AdInstance?,
    ) {
        logMessage { "onAdShow $adUnitId $adType $platform" }
        postTaskEvent {
            withAction(showEvent)
            withParams {
                put(adPlatformKey, platform)
                put(extrasKey, extras)
                put(adTypeKey, adType)
                put(adUnitIdKey, adUnitId)
                put(adIdKey, adPlatformUnitId)
                put(adSourceKey, adSource)
                put(configVersionKey, configVersion)
                // The smart cast to NativeAdBase adds creative fields only for native ads; any
                // other AdInstance, or a null ad, posts just the common keys.
                if ( ad is NativeAdBase) {
                    put("nativeAdHeadline", ad.headline)
                    put("nativeAdBody", ad.body)
                    put("nativeAdvertiser", ad.advertiser)
                    put("nativeAdSocialContext", ad.socialContext)
                    // If the native ad has no videoController, both video fields are put as null
                    // rather than being omitted.
                    put("nativeAdHasVideoContent", ad.videoController?.hasVideoContent())
                    put("nativeAdIsCustomControlsEnabled", ad.videoController?.isCustomControlsEnabled())
                }
            }
        }
    }

    fun reportAdClosed(
        adType: AdType,
        adUnitId: String,
        extras: Map<String, Any>,
        platform: Platform,
        adSource: String?,
        adPlatformUnitId: String,
        cost: Long,
        configVersion: String?,
    ) {
        logMessage { "onAdClosed $adUnitId $adType $platform" }
        postTaskEvent {
            withAction(closeEvent)
            withParams {
                put(adPlatformKey, platform)
                put(extrasKey, extras)
                put(adTypeKey, adType)
                put(adUnitIdKey, adUnitId)
                put(adIdKey, adPlatformUnitId)
                // The close duration is stored under the literal key "showTime", not costTimeKey,
                // so it is read separately from load and request timings.
                put("showTime", cost)
                put(adSourceKey, adSource)
                put(configVersionKey, configVersion)
            }
        }
    }

    /**
     * Every platform field (request id, platform, ad type, version) is taken from
     * adPlatformConfig. The record has no status or cost.
     */
    fun reportPlatformRequest(
        adUnitId: String,
        adPlatformConfig: AdPlatformConfig,
        adSource: String?,
    ) {
        postTaskEvent {
            withAction(cacheDestroyEvent)
            withParams {
                put(adUnitIdKey, adUnitId)
                put(adIdKey, adPlatformConfig.adUnitRequestId)
                put(adPlatformKey, adPlatformConfig.platform)
                put(adTypeKey, adPlatformConfig.adType)
                put(adSourceKey, adSource)
                put(configVersionKey, adPlatformConfig.version)
            }
        }
    }

    /**
     * Runs the platform request on the main thread and reports its outcome and duration.
     * Failures other than [AdLoadError] are rethrown wrapped in [AdLoadError.InternalError].
     */
    suspend fun <T : AdInstance> collectPlatformRequest(
        adUnitId: String,
        adPlatformConfig: AdPlatformConfig,
        request: suspend () -> T,
    ): T {
        // Because the work runs in GlobalScope, it is not a child of the caller's coroutine.
        // await() suspends the caller until it ends and rethrows whatever the block throws.
        return GlobalScope.async {
            // The start time is read before switching to the main dispatcher, so the measured cost
            // includes the wait for the main thread.
            val start = SystemClock.elapsedRealtime()
            try {
                // return@async makes the request's result, after the also block, the value of the
                // Deferred that await() returns.
                return@async withContext(Dispatchers.Main) {
                    request()
                }.also { res ->
                    postTaskEvent {
                        withAction(platformRequestEvent)
                        withParams {
                            put(statusKey, Status.Success)
                            // elapsedRealtime is monotonic milliseconds, so a request starting at
                            // 1000 and ending at 1350 reports cost 350 even if the wall clock
                            // changes meanwhile.
                            put(costTimeKey, SystemClock.elapsedRealtime() - start)
                            put(adTypeKey, adPlatformConfig.adType)
                            put(adPlatformKey, adPlatformConfig.platform)
                            put(adIdKey, adPlatformConfig.adUnitRequestId)
                            put(adUnitIdKey, adUnitId)
                            // On success, adSourceKey takes the unit id reported by the returned
                            // instance, not one passed in by the caller.
                            put(adSourceKey, res.getUnitId())
                        }
                    }
                    logMessage {
                        "collectPlatformRequest $adUnitId request success，cost  ${(SystemClock.elapsedRealtime() - start)}, $adPlatformConfig"
                    }
                }
            } catch (e: Exception) {
                // The failure record repeats the success fields except adSourceKey, because no
                // instance exists, and it adds errorKey.
                postTaskEvent {
                    withAction(platformRequestEvent)
                    withParams {
                        put(statusKey, Status.Fail)
                        put(costTimeKey, SystemClock.elapsedRealtime() - start)
                        put(adTypeKey, adPlatformConfig.adType)
                        put(adPlatformKey, adPlatformConfig.platform)
                        put(adIdKey, adPlatformConfig.adUnitRequestId)
                        put(adUnitIdKey, adUnitId)
                        // Only AdLoadError subclasses give a name. Any other exception is recorded
                        // with a null error, although the caller still receives an InternalError.
                        put(errorKey, (e as? AdLoadError)?.name)
                    }
                }
                logMessage("collectPlatformRequest $adUnitId request error，cost ${(SystemClock.elapsedRealtime() - start)}, $adPlatformConfig")
                // For example, an IllegalStateException thrown by request becomes
                // AdLoadError.InternalError(platform, "java.lang.IllegalStateException: ..."), so
                // callers only ever catch AdLoadError types from this path.
                val error =
                    if (e is AdLoadError) {
                        e
                    } else AdLoadError.InternalError(adPlatformConfig.platform, e.toString())
                throw error
            }
        }.await()
    }

    /**
     * extras here may contain null values, unlike the other reporters' maps. The status is always
     * Success, because no failure variant of this record exists.
     */
    fun reportUserEarnedReward(
        adUnitId: String,
        extras: Map<String, Any?>,
        platform: Platform,
        adSource: String?,
        adUnitRequestId: String,
        cost: Long,
        configVersion: String?,
    ) {
        logMessage { "onUserEarnedReward $adUnitId  $platform" }
        postTaskEvent {
            withAction(rewardEvent)
            withParams {
                put(costTimeKey, cost)
                put(extrasKey, extras)
                put(adIdKey, adUnitRequestId)
                put(adUnitIdKey, adUnitId)
                put(adPlatformKey, platform)
                put(statusKey, Status.Success)
                put(adSourceKey, adSource)
                put(configVersionKey, configVersion)
            }
        }
    }

    /**
     * countKey records how many ads the insert is asked to add. Cost is reported only by the
     * failure record.
     */
    fun reportInsertStart(adUnitId: String, insertCount: Int, configVersion: String?) {
        logMessage { "onInsertStart $adUnitId  $insertCount" }
        postTaskEvent {
            withAction(cacheInsertEvent)
            withParams {
                put(adUnitIdKey, adUnitId)
                put(countKey, insertCount)
                put(statusKey, Status.Start)
                put(configVersionKey, configVersion)
            }
        }
    }

    fun reportInsertFailure(
        adUnitId: String,
        cost: Long,
        e: Throwable,
        configVersion: String?,
        expectedTimeout: Long,
    ) {
        logMessage("onInsertSuccess $adUnitId  cost $cost error ${e.message}")
        postTaskEvent {
            withAction(cacheInsertEvent)
            withParams {
                put(adUnitIdKey, adUnitId)
                put(costTimeKey, cost)
                put(statusKey, Status.Fail)
                put(errorKey, (e as? AdLoadError)?.name)
                put(configVersionKey, configVersion)
                // Storing the expected timeout next to the actual cost lets a failure be judged,
                // for example cost 5000 against expectedTimeout 5000, as having hit the time
                // limit.
                put(expectTimeoutKey, expectedTimeout)
            }
        }
    }
}
