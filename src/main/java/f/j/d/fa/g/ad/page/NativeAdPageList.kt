/*
 * Loads recommended tags one page at a time and mixes native ads into each page before it reaches
 * subscribers. createObservable requests a page by cursor and maps the response. Through
 * RecommendTagConsumer it then passes the page's tags to filterTags, which asks the ad library to
 * fill ad items into the list.
 */
package f.j.d.fa.g.ad.page

import app.net.paging.AdLoader
import app.core.bridge.context.AppContext
import app.feed.model.FeedTagGroup
import app.feed.response.TagListResponse
import app.search.api.SearchApiProvider
import app.network.ResponseMapper
import io.reactivex.Observable
import ad.options.AdOptions
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.ads.NativeAd
import xyz.fenverio.ad.common.options.AdChoicesPlacement

class NativeAdPageList(private var mAdUnitId: String, private var mPosition: Int) : TagSearchLoader(), AdLoader<FeedTagGroup> {
    /**
     * Builds each ad from the unit id and app context, with the choices badge bottom-left and
     * video muted at start.
     */
    private val mNativeAdFactory: (String, Int, Long) -> NativeAd =
        { adUnitId: String, secondsTimeout: Int, prefetchCount: Long ->
            NativeAd(adUnitId, AppContext.getAppContext(), AdOptions.NativeAdOptions {
                    setChoicesPlacement(AdChoicesPlacement.BottomLeft)
                    setStartMuted(true)
                })
        }
    /**
     * Wraps an ad in an otherwise empty FeedTagGroup so it can sit among the tag items.
     */
    private val mNativeAdItemCreator: (NativeAd) -> FeedTagGroup =
        { nativeAd: NativeAd ->
            val feedTagGroup = FeedTagGroup()
            feedTagGroup.nativeAd = nativeAd
            feedTagGroup
        }

    fun filterTags(list: List<FeedTagGroup>): List<FeedTagGroup> {
        return KwaiAd.fillAdToListSync(
                mAdUnitId,
                list,
                mNativeAdFactory,
                mNativeAdItemCreator)
    }

    override fun setPosition(position: Int) {
        mPosition = position
    }

    override fun load(position: Int, append: Boolean, callback: AdLoader.Callback<FeedTagGroup>?) {}
    override fun createObservable(): Observable<TagListResponse> {
        val cursor: String?
        cursor = if (isFirstPage) {
            null
        } else {
            (latestPage as TagListResponse).cursor
        }
        return SearchApiProvider.getSearchApi().getRecommendTags(cursor)
                .map(ResponseMapper<TagListResponse>())
                .doOnNext(RecommendTagConsumer<Any>(this))
    }

    override fun setAdUnitId(id: String) {
        mAdUnitId = id
    }
}
