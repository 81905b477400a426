/*
 * Turns ad lifecycle callbacks for one ad unit into analytics events sent through
 * AdEventReporter2. Most callbacks run inside trackEvent, which logs and swallows exceptions, so a
 * reporting failure is logged instead of thrown. Load callbacks need onLoadStart to have set
 * loadStartTime first. Display callbacks measure durations from openTime. Platform, request id and
 * config version are read from the delegate again for each event, so they follow whatever instance
 * it returns at that moment.
 */
package ad.event.report

import android.os.SystemClock
import ad.cache.AdConfigManager
import s.a.a.c.b.ads.AdInstance
import app.ads.logger.switchmap.logMessage as logError
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig
import xyz.fenverio.ad.common.internal.config.AdType
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.KwaiRewardedAdListener
import xyz.fenverio.ad.common.listeners.bean.RewardItem
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

internal class AdEventReporter(
  private val adUnitId: String,
  private val adType: AdType,
  extras: Map<String, Any>,
  private val adDelegate: () -> AdInstance
) : KwaiAdListener(), KwaiRewardedAdListener {
  private var openTime = SystemClock.elapsedRealtime()
  /**
   * Copied so that the retry flags added in onLoadStart stay in this reporter and are carried by
   * every later event.
   */
  private val extras: MutableMap<String, Any> = extras.toMutableMap()

  /**
   * 广告加载开始时间，不为Long.MIN_VALUE视为加载开始
   */
  private var loadStartTime = Long.MIN_VALUE

  private val platformConfig: AdPlatformConfig
    get() = adDelegate().getConfig()

  private val requestId: String
    get() = adDelegate().getUnitId()

  var fallbackVersion: String? = null
  val version: String
    get() = runCatching { platformConfig.version }.getOrNull() ?: fallbackVersion ?: AdConfigManager.defaultConfigVersion

  /**
   * Counts onLoadStart calls; any value above zero marks the next start as a retry.
   */
  private var retryCount = 0

  private fun trackEvent(block: () -> Unit) {
    try {
      block()
    } catch (e: Throwable) {
      logError("事件收集发生异常", e)
    }
  }

  override fun onLoadStart() {
    trackEvent {
      // On the third start retryCount is 2, so the event carries isRetryRequest=true and
      // retryRequestCount=2.
      if (retryCount > 0) {
        extras["isRetryRequest"] = true
        extras["retryRequestCount"] = retryCount
      }
      AdEventReporter2.reportAdLoadStart(adType, adUnitId, extras)
      // Starts the clock for onLoaded and onError: a start at 5000 and a load at 5800 give a cost
      // of 800.
      loadStartTime = SystemClock.elapsedRealtime()
      retryCount++
    }
  }

  override fun onLoaded() {
    trackEvent {
      // Without an earlier onLoadStart this require throws; trackEvent logs the exception and no
      // success event is sent.
      require(loadStartTime != Long.MIN_VALUE) { "$adType onLoadStart 未被调用" }
      AdEventReporter2.reportAdLoadSuccess(
        adType = adType,
        adUnitId = adUnitId,
        eventExtras = extras,
        cost = SystemClock.elapsedRealtime() - loadStartTime,
        adPlatformUnitId = platformConfig.adUnitRequestId,
        platform = platformConfig.platform,
        adSource = requestId,
        isCache = adDelegate().isAdShown(),
        configVersion = version,
      )
    }
  }

  override fun onError(error: AdLoadError) {
    trackEvent {
      // Same guard as onLoaded: a failure before any start is logged, not reported.
      require(loadStartTime != Long.MIN_VALUE) { "$adType onLoadStart 未被调用" }
      AdEventReporter2.reportAdLoadFailure(
        adType = adType,
        adUnitId = adUnitId,
        eventExtras = extras,
        cost = SystemClock.elapsedRealtime() - loadStartTime,
        error = error,
        configVersion = version,
      )
    }
  }

  override fun onRewardedAdOpened() = onAdOpened()

  override fun onRewardedAdClosed() = onAdClosed()

  override fun onUserEarnedReward(rewardedItem: RewardItem) {
    // Cost is the time since the last non-banner onAdOpened, or since construction if it never
    // ran.
    AdEventReporter2.reportUserEarnedReward(
      adUnitId = adUnitId,
      extras = extras,
      platform = platformConfig.platform,
      adSource = requestId,
      adUnitRequestId = platformConfig.adUnitRequestId,
      cost = SystemClock.elapsedRealtime() - openTime,
      configVersion = version
    )
  }

  override fun onAdClicked() {
    trackEvent {
      AdEventReporter2.reportAdClicked(
        adType = adType,
        adUnitId = adUnitId,
        extras = extras,
        adUnitPlatformId = platformConfig.adUnitRequestId,
        platform = platformConfig.platform,
        adSource = requestId,
        configVersion = version
      )
    }
  }

  override fun onAdClosed() {
    trackEvent {
      // Banner and Native ads send no close event.
      if (adType == AdType.BannerAd || adType == AdType.NativeAd) return@trackEvent
      AdEventReporter2.reportAdClosed(
        adType = adType,
        adUnitId = adUnitId,
        extras = extras,
        platform = platformConfig.platform,
        adSource = requestId,
        adPlatformUnitId = platformConfig.adUnitRequestId,
        cost = SystemClock.elapsedRealtime() - openTime,
        configVersion = version
      )
    }
  }

  override fun onAdImpression() {
    trackEvent {
      // Banner/Native上报impression，其余类型在Open回调中上报
      if (adType != AdType.NativeAd && adType != AdType.BannerAd) return@trackEvent
      // The ad instance is attached only to impression-based show events, and is null if the
      // delegate throws.
      val data = runCatching { adDelegate() }.getOrNull()
      AdEventReporter2.reportAdShow(
        adType = adType,
        adUnitId = adUnitId,
        extras = extras,
        platform = platformConfig.platform,
        adPlatformUnitId = platformConfig.adUnitRequestId,
        adSource = requestId,
        configVersion = version,
        ad = data,
      )
    }
  }

  override fun onAdOpened() {
    trackEvent {
      if (adType == AdType.NativeAd) return@trackEvent
      if (adType == AdType.BannerAd) {
        // Banner的Opened回调作为点击事件上报
        AdEventReporter2.reportAdClicked(
          adType = adType,
          adUnitId = adUnitId,
          extras = extras,
          adUnitPlatformId = platformConfig.adUnitRequestId,
          platform = platformConfig.platform,
          adSource = requestId,
          configVersion = version
        )
        return@trackEvent
      }
      // 记录打开时间,用于统计广告展示时长
      openTime = SystemClock.elapsedRealtime()
      // Non-banner types report their show here with no ad instance, because their onAdImpression
      // returns early.
      AdEventReporter2.reportAdShow(
        adType = adType,
        adUnitId = adUnitId,
        extras = extras,
        platform = platformConfig.platform,
        adPlatformUnitId = platformConfig.adUnitRequestId,
        adSource = requestId,
        configVersion = version,
        ad = null,
      )
    }
  }
}
