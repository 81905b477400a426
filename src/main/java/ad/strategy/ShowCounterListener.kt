/*
 * Records ad impressions. Each impression callback, and each rewarded-ad open routed through it,
 * logs the event and then launches a coroutine on AdCoroutineContextProvider that calls hit on the
 * show-count DAO for this ad unit.
 */
package ad.strategy

import ad.cache.AdCoroutineContextProvider
import app.ads.logger.switchmap.logLazy
import kotlinx.coroutines.launch
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.KwaiRewardedAdListener

/**
 * 自动对广告展现情况进行记录
 * */
class ShowCounterListener(private val adUnitId: String) : KwaiAdListener(), KwaiRewardedAdListener {

  override fun onAdImpression() {
    logLazy { "adUnit($adUnitId) show count increment" }
    AdCoroutineContextProvider.launch {
      KwaiAd.adDao.hit(adUnitId)
    }
  }

  override fun onRewardedAdOpened() {
    onAdImpression()
  }
}
