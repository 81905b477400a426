/*
 * Loads a tag channel's pages and mixes native ad items into them in two places: into each page
 * response as it arrives, and into the loaded items later through the AdLoader load call. Both
 * places do nothing unless the ad flag is open. A second flag chooses the strategy: dynamic
 * insertion through NativeAdInserter, or a synchronous KwaiAd fill that builds one NativeAd per
 * slot. adUnitId and adType can be changed through setAdUnitId and setPosition, and later fills
 * use the new values. adType also sets the repeat and lazy-load options of every ad created.
 */
package app.feed.home2

import app.core.bridge.context.AppContext
import app.feed.ad.NativeAdInserter
import app.feed.response.FeedResponse2
import app.feed.user.FeedUtils
import app.feature.config.FeatureFlags
import app.net.paging.AdLoader
import app.network2.SchedulerPools
import com.dalrario.kwik.model.Feed
import io.reactivex.Observable
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.ads.NativeAd
import xyz.fenverio.ad.common.options.MediaAspectRatio
import ad.options.AdOptions

/**
 * Channel feed of one tag with native ads filled into its pages, as AdFeedLoader does for the
 * daily selection.
 */
class TagFeedRequest(tabId: Int, feedType: Int, private var adUnitId: String, private var adType: Int)
    : ChannelFeedPageList(tabId, feedType), AdLoader<Feed> {

    fun fillAds(list: List<Feed>): List<Feed> {
        if (FeatureFlags.isDynamicInsertAd()) {
            // With dynamic insertion, ads go in only while more pages remain, so the last page
            // comes back unchanged; the synchronous fill below runs whatever the paging state.
            return if (hasMore()) {
                NativeAdInserter.insertAd(list, adUnitId, adType,
                        NativeAdInserter.getFirstInsertIndex(adType), NativeAdInserter.adTransform,
                        NativeAdInserter.adFilter, true)
            } else {
                list
            }
        }
        return KwaiAd.fillAdToListSync(adUnitId, list,
                { adUnitId, _, _ -> createNativeAd(adUnitId) }, NativeAdInserter.adTransform)
    }

    override fun requestPage(): Observable<FeedResponse2> {
        // firstElement disposes the source of a page that comes with no wait (prefetch memory) before the subscribing
        // thread has stored that source's task, which then interrupts the task's thread: the blocking fill runs apart.
        return super.requestPage().observeOn(SchedulerPools.ASYNC_SCHEDULER).doOnNext { response ->
            if (FeatureFlags.isAdOpen() && response.mFeeds != null) {
                // The page's feed list is swapped for the filled one before any downstream
                // subscriber receives the response.
                response.mFeeds = fillAds(response.mFeeds)
            }
        }
    }

    override fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    override fun setPosition(position: Int) {
        this.adType = position
    }

    override fun load(position: Int, append: Boolean, callback: AdLoader.Callback<Feed>?) {
        if (!FeatureFlags.isAdOpen()) return
        if (FeatureFlags.isDynamicInsertAd()) {
            NativeAdInserter.insertAd(items, adUnitId, adType, position, NativeAdInserter.adTransform,
                    NativeAdInserter.adFilter, append) { index, feed ->
                add(index, feed)
                callback?.onResult(index, feed)
            }
            return
        }
        // Only items from position onward are filled. Each ad found in the result goes back at its
        // slice index plus position: an ad at slice index 2 with position 10 is added at index 12,
        // and the callback gets that same index.
        val ads = KwaiAd.fillAdToListSync(adUnitId, items.subList(position, items.size).toList(),
                { adUnitId, _, _ -> createNativeAd(adUnitId, true) }, NativeAdInserter.adTransform)
        for (feed in ads) {
            if (!FeedUtils.isAdFeed(feed)) continue
            val index = ads.indexOf(feed) + position
            add(index, feed)
            callback?.onResult(index, feed)
        }
    }

    private fun createNativeAd(adUnitId: String, isOnlyCache: Boolean = false): NativeAd {
        return NativeAd(adUnitId, AppContext.getAppContext(),
                AdOptions.NativeAdOptions {
                    setAutoRepeat(NativeAdInserter.isAdSourceType(adType))
                    setLazyLoad(!NativeAdInserter.isAdSourceType(adType))
                    setAspectRatio(MediaAspectRatio.Portrait)
                    // isOnlyCache is true only for ads created from load, so only those start
                    // muted.
                    setMuted(isOnlyCache)
                })
    }
}
