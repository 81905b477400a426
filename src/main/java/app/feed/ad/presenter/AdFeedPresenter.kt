/*
 * Builds the recommended-users feed with native ads mixed in: requestPage pipes each page through
 * FeedFilterConsumer into fillAds, and load adds ads to the items already held from an index
 * onward. The dynamic-insert flag selects NativeAdInserter or KwaiAd's synchronous fill in both
 * places, and adUnitId and adType are read whenever an ad is built.
 */
package app.feed.ad.presenter

import app.feed.ad.NativeAdInserter
import app.feed.response.FeedResponse2
import app.feed.user.FeedUtils
import app.feature.config.FeatureFlags
import app.net.paging.AdLoader
import com.dalrario.kwik.model.Feed
import app.core.bridge.context.AppContext
import io.reactivex.Observable
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.ads.NativeAd
import xyz.fenverio.ad.common.options.MediaAspectRatio
import ad.options.AdOptions

class AdFeedPresenter : RecommendUsersListPresenter, AdLoader<Feed> {

    private var adUnitId: String
    private var adType: Int

    constructor(adUnitId: String, adType: Int) {
        this.adUnitId = adUnitId
        this.adType = adType
    }

    /**
     * When dynamic insertion is on, ads go in only if hasMore() is true, starting at the adType's
     * first insert index; the final page is returned as is.
     */
    fun fillAds(list: List<Feed>): List<Feed> {
        if (FeatureFlags.isDynamicInsertAd()) {
            return if (hasMore()) {
                NativeAdInserter.insertAd(
                        list,
                        adUnitId, adType,
                        NativeAdInserter.getFirstInsertIndex(adType), NativeAdInserter.adTransform,
                        NativeAdInserter.adFilter, true)
            } else {
                list
            }
        } else {
            return KwaiAd.fillAdToListSync(adUnitId, list,
                    { adUnitId, _, _ -> createNativeAd(adUnitId) }, NativeAdInserter.adTransform
            )
        }
    }

    override fun setPosition(adType: Int) {
        this.adType = adType
    }

    override fun requestPage(): Observable<FeedResponse2> {
        // Every emitted page passes through fillAds by way of the consumer before it reaches
        // subscribers.
        return super.requestPage().doOnNext(FeedFilterConsumer<FeedResponse2>(this))
    }

    override fun setAdUnitId(id: String) {
        this.adUnitId = id
    }

    override fun load(index: Int, append: Boolean, callback: AdLoader.Callback<Feed>?) {
        // With ads disabled, this returns without touching items or the callback.
        if (!FeatureFlags.isAdOpen()) return
        if (FeatureFlags.isDynamicInsertAd()) {
            NativeAdInserter.insertAd(items, adUnitId, adType, index, NativeAdInserter.adTransform,
                    NativeAdInserter.adFilter, append) { position, feed ->
                add(position, feed)
                callback?.onResult(position, feed)
            }
        } else {
            // The fill works on this copy of the tail, and items receive only the ad entries
            // picked out below.
            var ads = items.subList(index, items.size).toList()
            ads = KwaiAd.fillAdToListSync(
                    adUnitId,
                    ads,
                    { adUnitId, _, _ ->
                        createNativeAd(adUnitId)
                    },
                    NativeAdInserter.adTransform
            )

            for (feed in ads) {
                if (!FeedUtils.isAdFeed(feed)) continue
                // Ads are added in ascending order, so each one's offset in the filled copy plus
                // index matches its slot in items; for example, index 5 and offset 2 give slot 7.
                val position = ads.indexOf(feed) + index
                add(position, feed)
                callback?.onResult(position, feed)
            }
        }
    }

    fun createNativeAd(adUnitId: String, isOnlyCache: Boolean = false): NativeAd {
        return NativeAd(
                adUnitId,
                AppContext.getAppContext(),
                AdOptions.NativeAdOptions {
                    // An ad-source adType gives an auto-repeating, eagerly loaded ad. The ad is
                    // muted only when isOnlyCache is true, which no call in this class passes.
                    setAutoRepeat(NativeAdInserter.isAdSourceType(adType))
                    setLazyLoad(!NativeAdInserter.isAdSourceType(adType))
                    setAspectRatio(MediaAspectRatio.Portrait)
                    setMuted(isOnlyCache)
                }
        )
    }
}
