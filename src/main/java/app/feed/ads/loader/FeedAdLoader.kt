/*
 * Adds native ads to recommended feed pages, using either dynamic insertion through
 * NativeAdInserter or a synchronous fill through KwaiAd, depending on a feature flag. Each page
 * response passes through FeedResponseConsumer, which replaces its feeds with the result of
 * insertAds before subscribers see them. Later calls to load insert ads into the items already
 * held, starting at a given position. Each ad is added to this list and its index is reported to
 * the callback. pageIndex, changed through setPosition, decides the first insert index and the ad
 * options.
 */
package app.feed.ads.loader

import app.core.bridge.context.AppContext
import app.feed.ad.NativeAdInserter
import app.feed.response.FeedResponse2
import app.feed.user.FeedUtils
import app.feature.config.FeatureFlags
import app.net.paging.AdLoader
import com.dalrario.kwik.model.Feed
import io.reactivex.Observable
import ad.options.AdOptions
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.ads.NativeAd
import xyz.fenverio.ad.common.options.MediaAspectRatio

class FeedAdLoader(itemId: Int, @JvmField var adUnitId: String, private var pageIndex: Int) : DailyRecommendPageList(itemId),
    AdLoader<Feed> {


    fun insertAds(list: List<Feed>): List<Feed> {
        //动态插入广告
        if (FeatureFlags.isDynamicInsertAd()) {
            // Dynamic insertion runs only while hasMore() is true, so a last page is returned
            // unchanged; the first slot comes from pageIndex, and the trailing true fills the
            // filter argument.
            val insertedList = if (hasMore()) NativeAdInserter.insertAd(list, adUnitId, pageIndex, NativeAdInserter.getFirstInsertIndex(pageIndex), NativeAdInserter.adTransform, NativeAdInserter.adFilter, true) else list
            return insertedList
        } else {
            // The factory ignores its two trailing arguments and builds ads with isOnlyCache
            // false, so these ads are not muted.
            return KwaiAd.fillAdToListSync(adUnitId, list, { adUnitId, _, _ -> createNativeAd(adUnitId) }, NativeAdInserter.adTransform)
        }
    }

    override fun setPosition(position: Int) {
        pageIndex = position
    }

    /**
     * isOnlyCache only sets muting. Auto repeat and lazy load always take opposite values, both
     * decided by whether pageIndex is an ad source type.
     */
    private fun createNativeAd(adUnitId: String, isOnlyCache: Boolean = false): NativeAd {
        return NativeAd(adUnitId, AppContext.getAppContext(), AdOptions.NativeAdOptions {
            setAutoRepeat(NativeAdInserter.isAdSourceType(pageIndex))
            setLazyLoad(!NativeAdInserter.isAdSourceType(pageIndex))
            setAspectRatio(MediaAspectRatio.Portrait)
            setMuted(isOnlyCache)
        })
    }

    override fun setAdUnitId(id: String) {
        adUnitId = id
    }

    override fun load(position: Int, filter: Boolean, callback: AdLoader.Callback<Feed>?) {
        // When ads are off, nothing is added and the callback is never called.
        if (!FeatureFlags.isAdOpen()) return
        //动态插入广告
        if (FeatureFlags.isDynamicInsertAd()) {
            // Each ad is added at its reported index before the callback runs, so the callback
            // sees the list already holding the ad.
            NativeAdInserter.insertAd(items, adUnitId, pageIndex, position, NativeAdInserter.adTransform, NativeAdInserter.adFilter, filter) { adIndex, feed ->
                add(adIndex, feed)
                callback?.onResult(adIndex, feed)
            }
        } else {
            // toList copies the tail, so the add calls below do not change the list being filled;
            // position must lie within 0..items.size or subList throws.
            val list = items.subList(position, items.size).toList()
            val filledList = KwaiAd.fillAdToListSync(adUnitId, list, { adUnitId, _, _ -> createNativeAd(adUnitId, true) }, NativeAdInserter.adTransform)
            filledList.forEach { feed ->
                //是广告加到列表里
                if (FeedUtils.isAdFeed(feed)) {
                    // Offsets in filledList already count earlier ads, so adding in order lines
                    // up, e.g. position 10 and an ad at index 3 of filledList go to index 13.
                    val adIndex = position + filledList.indexOf(feed)
                    add(adIndex, feed)
                    callback?.onResult(adIndex, feed)
                }
            }
        }
    }

    override fun createObservable(): Observable<FeedResponse2> {
        // Runs insertAds on every page before it reaches subscribers.
        return super.createObservable().doOnNext(FeedResponseConsumer<Any>(this))
    }
}
