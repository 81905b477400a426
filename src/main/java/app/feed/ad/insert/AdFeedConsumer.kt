/*
 * RxJava consumer that replaces each received page response's feed list with the loader's
 * ad-filled list.
 */
package app.feed.ad.insert

import app.feed.response.FeedResponse2
import io.reactivex.functions.Consumer

class AdFeedConsumer<T>(private val adLoader: AdFeedLoader) : Consumer<FeedResponse2> {

    override fun accept(feedResponseResponse: FeedResponse2) {
        feedResponseResponse.mFeeds = adLoader.fillAds(feedResponseResponse.mFeeds)
    }
}
