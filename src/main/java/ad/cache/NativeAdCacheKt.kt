/*
 * Takes a cached native ad for a unit, wraps it as a NativeAd and reports the outcome. A
 * nativeInsertEvent is sent on every call, with status Success or Fail. It carries the cached
 * count read after getInstance and either the taken ad's config version or the default one.
 */
package ad.cache

import ad.event.report.sendEvent
import app.ad.provider.load.LoadParams
import s.a.a.c.b.ads.NativeAdBase
import app.ads.logger.switchmap.logLazy as log
import ad.options.AdOptions.NativeAdOptions
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.ads.NativeAd
import xyz.fenverio.ad.common.internal.utils.LoggerLevel
import xyz.fenverio.ad.internal.event.Status
import xyz.fenverio.ad.internal.load.AdLoadManager

internal fun AdCacheManager.obtainCachedNativeAd(
  adUnitId: String,
  adOptions: NativeAdOptions,
  eventExtras: Map<String, Any>
): NativeAd? {
  var configVersion: String? =
    AdConfigManager.defaultConfigVersion // default config version, for those cannot get any AdConfig
  var remainCount = 0
  val nativeAd =
    run {
      val remoteAd = getInstance(adUnitId, adOptions)
      remainCount = getCachedCount(adUnitId)
      // The refill is requested on every call, whether or not the cache had an ad.
      AdLoadManager.loadToCache(
        LoadParams(adUnitId, KwaiAd.application, eventExtras, adOptions, true)
      )
      if (remoteAd == null) return@run null
      configVersion = remoteAd.getConfig().version
      // A non-native instance counts as a miss: the result is null and the status is Fail, but its
      // config version is still reported.
      if (remoteAd !is NativeAdBase) {
        log(LoggerLevel.ERROR) { "expected NativeAd, but was ${remoteAd::class.simpleName}." }
        return@run null
      }
      NativeAd.createWithDelegate(adUnitId, adOptions, eventExtras, remoteAd)
    }
  sendEvent {
    withAction(nativeInsertEvent)
    withParams {
      statusKey(if (nativeAd == null) Status.Fail else Status.Success)
      adUnitIdKey(adUnitId)
      remainCountKey(remainCount)
      configVersionKey(configVersion)
    }
  }

  return nativeAd
}
