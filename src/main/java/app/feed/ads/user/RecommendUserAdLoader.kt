/*
 * Fills recommended-user pages with native ads. createObservable attaches
 * RecommendUserResponseConsumer to each response, and that consumer swaps the user list for the
 * result of createAds. Each ad is wrapped in an otherwise empty NewRecommendUser that holds only
 * mNativeAd, so ads travel as ordinary list items.
 */
package app.feed.ads.user

import app.core.bridge.context.AppContext
import app.main.core.api.response.RecommendUsersResponse
import app.net.paging.AdLoader
import com.dalrario.kwik.model.NewRecommendUser
import io.reactivex.Observable
import ad.options.AdOptions
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.ads.NativeAd
import xyz.fenverio.ad.common.options.AdChoicesPlacement

class RecommendUserAdLoader(@JvmField var adUnitId: String, private var pageIndex: Int) : StarUserPageList(), AdLoader<NewRecommendUser> {

    override fun load(position: Int, filter: Boolean, callback: AdLoader.Callback<NewRecommendUser>?) {

    }

    fun createAds(list: List<NewRecommendUser>): List<NewRecommendUser> {
        return KwaiAd.fillAdToListSync(adUnitId, list, adFactory, { nativeAd -> NewRecommendUser().apply { mNativeAd = nativeAd } })
    }

    override fun setPosition(position: Int) {
        pageIndex = position
    }

    override fun createObservable(): Observable<RecommendUsersResponse> {
        return super.createObservable().doOnNext(RecommendUserResponseConsumer<Any>(this))
    }

    /**
     * Ads start muted, with the choices badge at the bottom left; the Int and Long arguments are
     * ignored.
     */
    private val adFactory: (String, Int, Long) -> NativeAd = { adUnitId, _, _ ->
        NativeAd(adUnitId, AppContext.getAppContext(), AdOptions.NativeAdOptions {
            setChoicesPlacement(AdChoicesPlacement.BottomLeft)
            setStartMuted(true)
        })
    }

    override fun setAdUnitId(id: String) {
        adUnitId = id
    }
}
