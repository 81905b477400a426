/*
 * Replaces the mFeeds of each FeedResponse2 in the stream with the loader's ad-inserted list,
 * changing the response in place.
 */
package app.feed.ads.loader

import app.feed.response.FeedResponse2
import io.reactivex.functions.Consumer

class FeedResponseConsumer<T>(private val loader: FeedAdLoader) : Consumer<FeedResponse2> {

    override fun accept(feedResponseResponse: FeedResponse2) {
        feedResponseResponse.mFeeds = loader.insertAds(feedResponseResponse.mFeeds)
    }
}
