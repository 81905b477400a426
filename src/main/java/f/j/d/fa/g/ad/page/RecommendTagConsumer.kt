/*
 * Replaces each response's tags with the ad-filled list from filterTags; a null response or tag
 * list throws.
 */
package f.j.d.fa.g.ad.page

import app.feed.response.TagListResponse
import io.reactivex.functions.Consumer

class RecommendTagConsumer<T>(private val mNativeAdPageList: NativeAdPageList) : Consumer<TagListResponse?> {
    @Throws(Exception::class)
    override fun accept(response: TagListResponse?) {
        response!!.mTags = mNativeAdPageList.filterTags(response.mTags!!)
    }
}
