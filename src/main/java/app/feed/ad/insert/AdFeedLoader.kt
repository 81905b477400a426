/*
 * Mixes native ads into a paged feed in two ways: fillAds rewrites each fetched page through the
 * consumer hooked into createObservable, and load inserts ads into the held items from an index
 * and reports each placement to a callback. A feature flag chooses NativeAdInserter's dynamic
 * insertion or KwaiAd's synchronous fill on both paths.
 */
package app.feed.ad.insert

import app.core.bridge.context.AppContext
import app.feed.ad.NativeAdInserter
import app.feed.response.FeedResponse2
import app.feed.user.FeedUtils
import app.feature.config.FeatureFlags
import app.net.paging.AdLoader
import com.dalrario.kwik.model.Feed
import io.reactivex.Observable
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.ads.NativeAd
import xyz.fenverio.ad.common.options.MediaAspectRatio
import ad.options.AdOptions

open class AdFeedLoader : DailySelectionPageList, AdLoader<Feed> {

    private var adUnitId: String
    private var adType: Int

    constructor(page: Int, adUnitId: String, adType: Int)
            : super(page) {
        this.adUnitId = adUnitId
        this.adType = adType
    }


    /**
     * In dynamic mode, ads go in only while more pages remain, starting at the adType's first
     * insert index, and the last page comes back unchanged. Otherwise KwaiAd fills the whole list
     * and builds one NativeAd per requested unit id.
     */
    open fun fillAds(list: List<Feed>): List<Feed> {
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
                    { adUnitId, _, _ ->
                        createNativeAd(adUnitId)
                    }, NativeAdInserter.adTransform
            )
        }
    }

    override fun setPosition(adType: Int) {
        this.adType = adType
    }

    override fun createObservable(): Observable<FeedResponse2> {
        // doOnNext runs the consumer on every emitted page before subscribers see it, so they
        // receive the ad-filled mFeeds.
        return super.createObservable().doOnNext(AdFeedConsumer<FeedResponse2>(this))
    }

    override fun setAdUnitId(id: String) {
        this.adUnitId = id
    }

    override fun load(index: Int, append: Boolean, callback: AdLoader.Callback<Feed>?) {
        // With ads switched off, nothing is inserted and the callback is never called.
        if (!FeatureFlags.isAdOpen()) return

        if (FeatureFlags.isDynamicInsertAd()) {
            NativeAdInserter.insertAd(items, adUnitId, adType, index, NativeAdInserter.adTransform, NativeAdInserter.adFilter, append) { position, feed ->
                add(position, feed)
                callback?.onResult(position, feed)
            }
        } else {
            var ads = items.subList(index, items.size).toList()
            ads = KwaiAd.fillAdToListSync(adUnitId, ads,
                    { adUnitId, _, _ ->
                        // 只走缓存
                        createNativeAd(adUnitId, true)
                    }, NativeAdInserter.adTransform)

            for (feed in ads) {
                if (!FeedUtils.isAdFeed(feed)) continue
                // The target slot is the offset in the filled tail plus index; for example, tail
                // offset 3 with index 10 gives 13. Adding in ascending order keeps items aligned
                // with the filled tail, so later offsets stay correct.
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
                    // Ad source types auto-repeat and load eagerly; all other types load lazily
                    // without repeat.
                    setAutoRepeat(NativeAdInserter.isAdSourceType(adType))
                    setLazyLoad(!NativeAdInserter.isAdSourceType(adType))
                    setAspectRatio(MediaAspectRatio.Portrait)
                    setMuted(isOnlyCache)
                }
        )
    }
}
